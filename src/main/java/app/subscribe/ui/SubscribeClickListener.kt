/*
 * Handles two clicks on the subscribe screen. Type 0 replaces the content of
 * store_fragment_container with a RestoreFragment using slide and fade animations. Any other type
 * starts payment for the product currently loaded in the view model.
 */
package app.subscribe.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.belvinex.share.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.subscribe.SubscribeFragment

class SubscribeClickListener(private val fragment: SubscribeFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            // Adding to the back stack lets Back return to this screen, and the second animation
            // pair plays on that pop.
            fragment.parentFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.slide_out
                )
                .replace(R.id.store_fragment_container, RestoreFragment())
                .addToBackStack(null).commit()
        } else {
            // Nothing happens while no product has loaded.
            val entity = fragment.viewModel.product.value
            // Only one payment request at a time
            if (entity != null && !fragment.viewModel.isPaying) {
                // The flag is set before launching, so further taps are ignored while a payment
                // request is in progress.
                fragment.viewModel.isPaying = true
                fragment.viewModel.viewModelScope.launch { fragment.viewModel.payRecord(entity.id) }
            }
        }
    }
}
