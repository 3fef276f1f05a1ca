/*
 * Shows the feeds' notification switches in an AlertDialog. The dialog edits a local copy and
 * reports only the switches that changed.
 */
package app.ui.dialog

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.swipeable.LazyItemsContent
import app.ui.bottombar.DialogButtonLabel
import com.bradelin.rss.ui.compose.settings.SettingsItem
import com.bradelin.rss.ui.compose.settings.SwitchSetting
import holders.ItemsHolder

/** The feeds' notify flags as switches (LazyItemsContent's switch rows). */
object FeedNotificationsDialog {
    /**
     * [items] holds SettingsItems. The switches change the dialog's copy; OK hands each changed one to [onToggleItem]
     * (feed id, notify), and both buttons then call [onDismiss].
     */
    @Composable
    fun show(title: @Composable () -> Unit, items: ItemsHolder, onDismiss: () -> Unit, onToggleItem: (Long, Boolean) -> Unit) {
        // The cast is unchecked: an item that is not a SettingsItem fails only when it is read as
        // one.
        @Suppress("UNCHECKED_CAST")
        val settings = items.availableItems as List<SettingsItem>
        // Keyed by feed id and rebuilt only when settings changes; feeds that share an id share
        // one switch.
        val checked = remember(settings) { mutableStateMapOf(*settings.map { it.id to it.checked }.toTypedArray()) }
        // Rebuilt on each recomposition, so every switch shows the copy's current value and falls
        // back to the stored flag.
        val switches = settings.map { SwitchSetting(it.title, checked[it.id] ?: it.checked) }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton({
                    // A switch turned on and off again matches its stored flag and reports
                    // nothing, so only real flips reach onToggleItem.
                    settings.filter { checked[it.id] != it.checked }.forEach { onToggleItem(it.id, !it.checked) }
                    onDismiss()
                }, content = DialogButtonLabel.ConfirmLabel)
            },
            dismissButton = { TextButton(onDismiss, content = DialogButtonLabel.CancelLabel) },
            title = title,
            text = {
                LazyColumn {
                    // Each row's callback writes under the id at its own index, and the state
                    // map's change recomposes the switches.
                    items(settings.size) { index ->
                        LazyItemsContent(switches, Modifier, { value: Boolean, _: SwitchSetting -> checked[settings[index].id] = value }, 3)(this, index)
                    }
                }
            },
        )
    }
}
