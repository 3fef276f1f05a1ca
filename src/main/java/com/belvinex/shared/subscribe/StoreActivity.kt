/*
 * Hosts the store screens. It loads the product into the shared view model when none is held yet,
 * and puts SubscribeFragment in the container on the first creation.
 */
package com.belvinex.shared.subscribe

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.subscribe.ui.StoreActivityStoreProvider
import app.subscribe.ui.StoreViewModelFactoryProvider
import com.belvinex.share.R
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.viewmodel.PayViewModel

/** The store: SubscribeFragment shows the product and pays, RestoreFragment restores; both share [viewModel]. */
class StoreActivity : BaseActivity() {
    /**
     * Built lazily from this activity's providers on first read; the store comes from index 0 and
     * the extras from index 1.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by ViewModelLazy(
        PayViewModel::class,
        StoreActivityStoreProvider(this, 0) as () -> ViewModelStore,
        StoreViewModelFactoryProvider(this) as () -> ViewModelProvider.Factory,
        StoreActivityStoreProvider(this, 1) as () -> CreationExtras,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutInflater.inflate(R.layout.belvinex_activity_store, null))
        // The view model outlives recreation, so the product is fetched only while none is held; a
        // failed load leaves it null, and the next creation tries again.
        if (viewModel.product.value == null) viewModel.loadProduct()
        if (savedInstanceState == null) {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // fragments that were shown.
            supportFragmentManager.beginTransaction().replace(R.id.store_fragment_container, SubscribeFragment()).commit()
        }
    }
}
