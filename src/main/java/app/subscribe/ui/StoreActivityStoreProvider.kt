/*
 * Returns the activity's own ViewModelStore for type 0 and its default view model creation extras
 * for every other type.
 */
package app.subscribe.ui

import com.belvinex.shared.subscribe.StoreActivity

class StoreActivityStoreProvider(private val activity: StoreActivity, private val type: Int) :
    Function0<Any?> {
    override fun invoke(): Any? = when (type) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
