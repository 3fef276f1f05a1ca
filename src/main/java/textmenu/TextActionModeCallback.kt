/*
 * Builds the text selection menu from the callbacks Compose sets. Only actions whose callback is
 * non-null get an item. The menu is rebuilt from scratch on every prepare, so it follows changes
 * to those callbacks. A handled click runs its callback and closes the mode.
 */
package textmenu

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect
import com.bradelin.rss.R
import launcher.StartActivityLauncher

/**
 * The text selection menu: Copy, Cut, Paste and Select all for the callbacks Compose gives, and Share, which copies the
 * selection and sends it (ACTION_SEND chooser) through [launcher]. [rect] is the selection's place on the screen.
 */
class TextActionModeCallback(
    private val context: Context,
    private val onActionModeDestroy: () -> Unit,
    private val launcher: StartActivityLauncher,
) {
    /**
     * Rect.Zero until set; FloatingTextActionModeCallback reads it to place the toolbar.
     */
    var rect: Rect = Rect.Zero
    var onCopyRequested: (() -> Unit)? = null
    var onPasteRequested: (() -> Unit)? = null
    var onCutRequested: (() -> Unit)? = null
    var onSelectAllRequested: (() -> Unit)? = null

    fun onCreateActionMode(menu: Menu): Boolean {
        fun add(id: Int, title: Int, callback: (() -> Unit)?) {
            // Using menu.size() as the order keeps the items in the order they are added.
            if (callback != null) menu.add(0, id, menu.size(), title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        add(android.R.id.copy, android.R.string.copy, onCopyRequested)
        add(android.R.id.paste, android.R.string.paste, onPasteRequested)
        add(android.R.id.cut, android.R.string.cut, onCutRequested)
        add(android.R.id.selectAll, android.R.string.selectAll, onSelectAllRequested)
        // Share shows only with onCopyRequested set, because it starts by copying the selection.
        add(android.R.id.shareText, R.string.share, onCopyRequested)
        return true
    }

    fun onPrepareActionMode(menu: Menu): Boolean {
        // Clearing first keeps each action from appearing twice.
        menu.clear()
        return onCreateActionMode(menu)
    }

    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.copy -> onCopyRequested?.invoke()
            android.R.id.paste -> onPasteRequested?.invoke()
            android.R.id.cut -> onCutRequested?.invoke()
            android.R.id.selectAll -> onSelectAllRequested?.invoke()
            android.R.id.shareText -> {
                onCopyRequested?.invoke()
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Reads back the first clipboard item as text after the copy; with an empty clip
                // the extra carries null.
                val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text?.toString())
                launcher.startActivity(false, Intent.createChooser(send, null))
            }
            else -> return false
        }
        // Only handled ids reach this point; other ids return false and leave the mode open.
        mode.finish()
        return true
    }

    fun onDestroyActionMode() = onActionModeDestroy()
}
