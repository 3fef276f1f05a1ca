/*
 * For a SubscribeFragment, returns the hosting activity's ViewModelStore for type 0 and the
 * activity's default creation extras otherwise; requireActivity throws if detached.
 */
package app.subscribe.ui

import com.belvinex.shared.subscribe.SubscribeFragment

class SubscribeActivityStoreProvider(private val fragment: SubscribeFragment, private val type: Int) :
    Function0<Any?> {
    override fun invoke(): Any? = when (type) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
