/*
 * Implements Compose's TextToolbar with a platform floating ActionMode anchored to the given view.
 * showMenu stores the selection rect and callbacks in one shared TextActionModeCallback, then
 * either starts the action mode or invalidates the running one; hide finishes it.
 */
package com.bradelin.rss.ui.compose.utils

import android.view.ActionMode
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import launcher.StartActivityLauncher
import textmenu.FloatingTextActionModeCallback
import textmenu.TextActionModeCallback

class FeederTextToolbar(view: View, activityLauncher: StartActivityLauncher) : TextToolbar {
    /**
     * The lambda nulls actionMode, so once it runs the next showMenu starts a new mode instead of
     * invalidating.
     */
    private val menuHelper = TextActionModeCallback(view.context, { actionMode = null }, activityLauncher)
    private val anchorView = view
    private var actionMode: ActionMode? = null
    override var status: TextToolbarStatus = TextToolbarStatus.Hidden
        private set

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    ) {
        // Updated on every call, including when a mode already exists, so the invalidate below
        // sees the latest callbacks.
        menuHelper.apply {
            this.rect = rect
            this.onCopyRequested = onCopyRequested
            this.onCutRequested = onCutRequested
            this.onPasteRequested = onPasteRequested
            this.onSelectAllRequested = onSelectAllRequested
        }

        // Only a call with no live mode starts one; Shown is set before the platform call.
        if (actionMode == null) {
            status = TextToolbarStatus.Shown
            actionMode =
                anchorView.startActionMode(
                    FloatingTextActionModeCallback(menuHelper),
                    ActionMode.TYPE_FLOATING,
                )
        } else {
            // invalidate re-runs the callback's prepare step so the menu reflects the updated
            // callbacks.
            actionMode?.invalidate()
        }
    }

    override fun hide() {
        status = TextToolbarStatus.Hidden
        actionMode?.finish()
        // Cleared here too, so a following showMenu starts a fresh mode even if finish does not
        // reach the lambda.
        actionMode = null
    }
}
