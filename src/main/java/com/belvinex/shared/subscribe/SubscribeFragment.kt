/*
 * Shows the product and drives payment. The pay and restore buttons go to SubscribeClickListener
 * by index, and three observers pass the product, the order to pay and its status to
 * SubscribeResultHandler by index. The observers are bound to the view's lifecycle. On return from
 * the outside pay page, onResume asks the server for the status. handlePayStatus then finishes the
 * activity with RESULT_OK or shows a toast.
 */
package com.belvinex.shared.subscribe

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.subscribe.ui.FunctionObserver
import app.subscribe.ui.SubscribeActivityStoreProvider
import app.subscribe.ui.SubscribeClickListener
import app.subscribe.ui.SubscribeResultHandler
import app.subscribe.ui.SubscribeViewModelFactoryProvider
import com.belvinex.share.R
import com.belvinex.share.databinding.BelvinexFragmentSubscribeBinding
import com.belvinex.shared.viewmodel.PayViewModel
import kotlinx.coroutines.launch

/** The product with its price, the pay button and the way to RestoreFragment. */
class SubscribeFragment : Fragment() {
    @Suppress("UNCHECKED_CAST")
    val viewModel by ViewModelLazy(
        PayViewModel::class,
        SubscribeActivityStoreProvider(this, 0) as () -> ViewModelStore,
        SubscribeViewModelFactoryProvider(this) as () -> ViewModelProvider.Factory,
        SubscribeActivityStoreProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * Set in onCreateView and replaced each time the view is recreated.
     */
    lateinit var viewBinding: BelvinexFragmentSubscribeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = BelvinexFragmentSubscribeBinding.inflate(inflater, container)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.payButton.setOnClickListener(SubscribeClickListener(this, 1))
        viewBinding.restoreButton.setOnClickListener(SubscribeClickListener(this, 0))
        // product is a plain MutableLiveData and replays its latest value to each new observer;
        // payOrder and payStatus below are SingleLiveEvents.
        viewModel.product.observe(viewLifecycleOwner, FunctionObserver(SubscribeResultHandler(this, 0), 0))
        viewModel.payOrder.observe(viewLifecycleOwner, FunctionObserver(SubscribeResultHandler(this, 1), 1))
        viewModel.payStatus.observe(viewLifecycleOwner, FunctionObserver(SubscribeResultHandler(this, 2), 2))
    }

    override fun onResume() {
        super.onResume()
        // Back from the pay page in another app: ask whether the order is paid.
        if (viewModel.isPayPending) {
            // Cleared before the check, so a second resume while the request runs starts no other.
            viewModel.isPayPending = false
            // Launched in the view model's scope, so the check runs on after this view is gone and
            // stops only when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.checkPayStatus() }
        }
    }

    /** A paid order ends the store; an unpaid one is said so. */
    fun handlePayStatus() {
        // A null status counts as unpaid and shows the toast.
        if (viewModel.payStatus.value?.paid == true) requireActivity().run {
            setResult(Activity.RESULT_OK)
            // RESULT_OK reaches whatever started the activity for a result.
            finish()
        } else Toast.makeText(requireContext(), R.string.not_paid, Toast.LENGTH_SHORT).show()
    }
}
