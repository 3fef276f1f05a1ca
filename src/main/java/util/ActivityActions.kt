/*
 * Holds activity helpers; navigateUp tries up navigation and finishes the activity when
 * onNavigateUp returns false.
 */
package util

import android.app.Activity

/** Hand-offs the activities share (ImportOMPLFileAction, ManageSettingsAction). */
object ActivityActions {
    /** Up: to the parent activity the manifest names, or back out of this one when it names none. */
    @JvmStatic
    fun navigateUp(activity: Activity) {
        if (!activity.onNavigateUp()) activity.finish()
    }
}
