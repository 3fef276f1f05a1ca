/*
 * Lets a screen hand an intent to whatever starts activities for it.
 */
package launcher

import android.content.Intent

/** Starts an activity for a screen (the text selection menu's Share); app.util.SharingLauncher is the app's. */
interface StartActivityLauncher {
    fun startActivity(openAdjacent: Boolean, intent: Intent)
}
