/*
 * Returns the hosting activity's default ViewModel factory for a SubscribeFragment;
 * requireActivity throws IllegalStateException when the fragment is detached.
 */
package app.subscribe.ui

import com.belvinex.shared.subscribe.SubscribeFragment

class SubscribeViewModelFactoryProvider(private val fragment: SubscribeFragment) :
    Function0<Any?> {
    override fun invoke(): Any? = fragment.requireActivity().defaultViewModelProviderFactory
}
