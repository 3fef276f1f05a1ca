/*
 * Gives a RestoreFragment its hosting activity's ViewModelStore for type 0 and the activity's
 * default creation extras for any other type, so the view models are scoped to the activity.
 */
package app.subscribe.ui

import com.belvinex.shared.subscribe.RestoreFragment

class RestoreActivityStoreProvider(private val fragment: RestoreFragment, private val type: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (type) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
