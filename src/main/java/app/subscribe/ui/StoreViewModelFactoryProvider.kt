/*
 * Supplies the StoreActivity's default ViewModel factory each time it is invoked.
 */
package app.subscribe.ui

import com.belvinex.shared.subscribe.StoreActivity

class StoreViewModelFactoryProvider(private val activity: StoreActivity) : Function0<Any?> {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
