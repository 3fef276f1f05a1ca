/*
 * Dispatches a click on the type code fixed at construction, casting the stored target differently
 * in each branch.
 */
package app.subscribe.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.belvinex.share.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.viewmodel.PayViewModel
import kotlinx.coroutines.launch

/**
 * Click handler whose action depends on type: 0 submits a record id from a RestoreFragment, 1
 * navigates, and any other value does nothing.
 */
class MultiClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as RestoreFragment
                // A null or empty record id only shows a short Incorrect_RecordId toast, and no
                // order is created.
                if (fragment.viewBinding.recordIdInput.text.isNullOrEmpty())
                    Toast.makeText(fragment.requireContext(), R.string.Incorrect_RecordId, Toast.LENGTH_SHORT).show()
                else {
                    val pr_model = fragment.viewModel.value as PayViewModel
                    val id = fragment.viewBinding.recordIdInput.text.toString()
                    // createOrder runs in viewModelScope, so it is cancelled when the view model
                    // is cleared, not when the fragment's view is destroyed.
                    pr_model.viewModelScope.launch { pr_model.createOrder(id) }
                }
            }

            // The target must be NavDirections, and the NavController is located from the clicked
            // view's hierarchy.
            1 -> Navigation.findNavController(v).navigate(target as NavDirections)
        }
    }
}
