/*
 * Implements StartActivityLauncher over a Context and adds a helper that opens a link in whatever
 * app views it.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import launcher.StartActivityLauncher

/** Starts the activities an article hands off to: share sheets and links; adjacent = beside this window in split screen. */
class SharingLauncher(private val context: Context) : StartActivityLauncher {
    override fun startActivity(openAdjacent: Boolean, intent: Intent) {
        // The two flags go together because launching adjacent needs a new task; they are added to
        // the caller's intent in place.
        if (openAdjacent) intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * With no app able to view the link, startActivity throws ActivityNotFoundException.
     */
    fun openLink(link: String, openAdjacent: Boolean) = startActivity(openAdjacent, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}
