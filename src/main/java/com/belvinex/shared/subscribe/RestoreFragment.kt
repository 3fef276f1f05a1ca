/*
 * A form for restoring a purchase. onCreateView inflates the binding, and onViewCreated hands
 * submit clicks to MultiClickListener with this fragment. viewModel is a ViewModelLazy whose
 * store, factory and extras all come from providers given this fragment, with the store and the
 * extras picked by index 0 and 1.
 */
package com.belvinex.shared.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.subscribe.ui.MultiClickListener
import app.subscribe.ui.RestoreActivityStoreProvider
import app.subscribe.ui.RestoreViewModelFactoryProvider
import com.belvinex.share.databinding.BelvinexFragmentRestoreBinding
import com.belvinex.shared.viewmodel.PayViewModel

/** Restores a purchase from the record id of an earlier payment; the status shows on SubscribeFragment. */
class RestoreFragment : Fragment() {
    /**
     * The three providers are cast to the function types ViewModelLazy takes; none is called until
     * the model is first read.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel = ViewModelLazy(
        PayViewModel::class,
        RestoreActivityStoreProvider(this, 0) as () -> ViewModelStore,
        RestoreViewModelFactoryProvider(this) as () -> ViewModelProvider.Factory,
        RestoreActivityStoreProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: BelvinexFragmentRestoreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = BelvinexFragmentRestoreBinding.inflate(inflater, container)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so viewBinding is already set.
        viewBinding.submitButton.setOnClickListener(MultiClickListener(this, 0))
    }
}
