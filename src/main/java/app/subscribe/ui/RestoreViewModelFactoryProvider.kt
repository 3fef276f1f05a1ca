/*
 * Returns the hosting activity's default ViewModel factory; requireActivity throws
 * IllegalStateException while the fragment is detached.
 */
package app.subscribe.ui

import com.belvinex.shared.subscribe.RestoreFragment

class RestoreViewModelFactoryProvider(private val fragment: RestoreFragment) : Function0<Any?> {
    override fun invoke(): Any? = fragment.requireActivity().defaultViewModelProviderFactory
}
