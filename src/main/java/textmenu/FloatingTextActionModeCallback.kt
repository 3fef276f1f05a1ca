/*
 * Adapts TextActionModeCallback to ActionMode.Callback2 so the platform shows a floating toolbar.
 * Menu creation, preparation, clicks and destruction are forwarded. onGetContentRect tells the
 * platform where the selection is, so the toolbar sits beside it.
 */
package textmenu

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/** A floating action mode over [callback]: its menu, placed at the selection's rect. */
class FloatingTextActionModeCallback(private val callback: TextActionModeCallback) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = callback.onCreateActionMode(menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = callback.onPrepareActionMode(menu)

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = callback.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode) = callback.onDestroyActionMode()

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        val rect = callback.rect
        // toInt truncates each float toward zero, so a left edge at 10.7 px becomes 10.
        outRect.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }
}
