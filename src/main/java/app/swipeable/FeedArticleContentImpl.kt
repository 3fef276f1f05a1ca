/*
 * Builds the frame of the feed and article screens and their dialogs from the caller's state and
 * callbacks; it loads and stores nothing itself. FeedArticleContentImpl keeps whether each dialog
 * is open in saveable state. The overflow menu sets those flags, and each dialog is drawn after
 * the Scaffold while its flag holds. ChoiceDialog lists the feeds so one can be edited, and
 * DeleteFeedsDialog keeps its own id-to-checked map and hands the checked ids to onDelete.
 */
package app.swipeable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.SwitchLambda
import app.model.FeedEntry
import app.ui.bottombar.BottomAppBar
import app.ui.bottombar.DialogButtonLabel
import com.bradelin.rss.R
import com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewState

/**
 * The scaffold of the feed screen and the article screen (FeedArticleContent): a toolbar with [feedTitle], the
 * navigation button ([onOpenNavDrawer]; a back arrow when [viewState] has an article), the caller's [toolbarActions]
 * and a menu: refresh (ActionLambda 0; a progress bar shows while [isLoading], a sync, runs after it), mark all as
 * read, and with [viewState]'s feeds edit feed (one feed at once, else a choice: LazyItemsContent 0) and delete feeds
 * (checkbox rows, LazyItemsContent 2). With an article, a bottom bar of read-aloud controls. [loadFireAd] runs once
 * when the screen first shows. [content] gets the modifier that keeps it clear of the bars.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedArticleContentImpl(
    isLoading: Boolean,
    feedTitle: String?,
    loadFireAd: () -> Unit,
    viewState: FeedArticleViewState,
    onRefresh: () -> Unit,
    onOpenNavDrawer: () -> Unit,
    onMarkAllAsRead: () -> Unit,
    ttsOnPlay: () -> Unit,
    ttsOnPause: () -> Unit,
    ttsOnStop: () -> Unit,
    ttsOnSkipNext: () -> Unit,
    ttsOnSelectLanguage: (Any?) -> Unit,
    onDismissDeleteDialog: () -> Unit,
    onDismissEditDialog: () -> Unit,
    onDelete: (Set<Long>) -> Unit,
    onEditFeed: EditFeedCallbacks,
    toolbarActions: @Composable RowScope.() -> Unit,
    modifier: Modifier,
    content: @Composable (Modifier) -> Unit,
) {
    // Keyed on Unit, so recompositions don't rerun it, but leaving the composition and coming back
    // does.
    LaunchedEffect(Unit) { loadFireAd() }
    // Saveable, so this flag and the dialog flags below survive a configuration change.
    val manuallyTriggeredRefresh = rememberSaveable { mutableStateOf(false) }
    // Reruns whenever isLoading changes. Once a sync ends the flag clears, and because only the
    // refresh item is given this flag, a sync started elsewhere shows no bar.
    LaunchedEffect(isLoading) { if (!isLoading) manuallyTriggeredRefresh.value = false }
    val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
    val showEditDialog = rememberSaveable { mutableStateOf(false) }
    val feeds = viewState.feeds
    Scaffold(
        modifier,
        topBar = {
            Column {
                TopAppBar(
                    title = { Text(feedTitle ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    navigationIcon = {
                        IconButton(onOpenNavDrawer) {
                            // A positive articleId means an article is open, and the same test
                            // shows the bottom bar. Only the icon changes; the click calls
                            // onOpenNavDrawer either way.
                            if (viewState.articleId > 0) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_up))
                            } else {
                                Icon(Icons.Filled.Menu, stringResource(R.string.open_drawer))
                            }
                        }
                    },
                    actions = {
                        toolbarActions()
                        var menu by remember { mutableStateOf(false) }
                        IconButton({ menu = true }) { Icon(Icons.Filled.MoreVert, stringResource(R.string.more_options)) }
                        DropdownMenu(menu, { menu = false }) {
                            // Each item closes the menu before acting, so the menu is gone when a
                            // dialog opens.
                            MenuItem(R.string.refresh) { menu = false; ActionLambda(0, onRefresh, manuallyTriggeredRefresh)() }
                            MenuItem(R.string.mark_all_as_read) { menu = false; onMarkAllAsRead() }
                            // With no feeds in viewState, edit and delete are not offered.
                            if (feeds.items.isNotEmpty()) {
                                MenuItem(R.string.edit_feed) {
                                    menu = false
                                    // onEditFeed returns Unit, so run happens only when
                                    // singleOrNull is null: feeds [5] calls onEditFeed(5) at once,
                                    // while feeds [5, 7] open the choice dialog.
                                    feeds.items.singleOrNull()?.let { onEditFeed(it.id) } ?: run { showEditDialog.value = true }
                                }
                                MenuItem(R.string.delete_feeds) { menu = false; showDeleteDialog.value = true }
                            }
                        }
                    },
                )
                // The bar needs both a running sync and a refresh started from this menu.
                if (isLoading && manuallyTriggeredRefresh.value) LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        },
        bottomBar = {
            if (viewState.articleId > 0) {
                // The bar exists only while an article is open; the language button passes null to
                // ttsOnSelectLanguage.
                BottomAppBar(actions = {
                    TextButton(ttsOnPlay) { Text(stringResource(R.string.tts_play)) }
                    TextButton(ttsOnPause) { Text(stringResource(R.string.tts_pause)) }
                    TextButton(ttsOnStop) { Text(stringResource(R.string.tts_stop)) }
                    TextButton(ttsOnSkipNext) { Text(stringResource(R.string.tts_skip_next)) }
                    TextButton({ ttsOnSelectLanguage(null) }) { Text(stringResource(R.string.tts_language)) }
                })
            }
        },
    ) { content(Modifier.padding(it)) }

    // Drawn after the Scaffold so the dialog sits over it; it is given its own visibility state.
    if (showDeleteDialog.value) DeleteFeedsDialog(viewState, showDeleteDialog, onDelete, onDismissDeleteDialog)
    // Dismissing clears the flag before calling onDismissEditDialog; onEditFeed::invoke adapts the
    // callback to the (Long) -> Unit that ChoiceDialog expects.
    if (showEditDialog.value) ChoiceDialog(stringResource(R.string.edit_feed), feeds.items, onEditFeed::invoke) { showEditDialog.value = false; onDismissEditDialog() }
}

/** A single choice of [choices] (LazyItemsContent 0): a pick calls [onChoice] with its id and then [close], as Cancel does. */
@Composable
fun ChoiceDialog(title: String, choices: List<FeedEntry>, onChoice: (Long) -> Unit, close: () -> Unit) = AlertDialog(
    onDismissRequest = close,
    confirmButton = {},
    dismissButton = { TextButton(close, content = DialogButtonLabel.CancelLabel) },
    title = { Text(title) },
    text = {
        LazyColumn {
            // A pick is reduced to its feed id before onChoice sees it.
            val rows = LazyItemsContent(choices, { choice: FeedEntry -> onChoice(choice.id) }, close, 0)
            // One lazy row per choice, each drawn by rows with its index.
            items(choices.size) { rows(this, it) }
        }
    },
)

@Composable
private fun MenuItem(label: Int, onClick: () -> Unit) = DropdownMenuItem({ Text(stringResource(label)) }, onClick)

/** The feeds to check, select all (SwitchLambda 1), and OK (SwitchLambda 2): [onDelete] with the checked feeds' ids. */
@Composable
private fun DeleteFeedsDialog(viewState: FeedArticleViewState, visible: MutableState<Boolean>, onDelete: (Set<Long>) -> Unit, onDismiss: () -> Unit) {
    val feeds = viewState.feeds
    // Maps feed id to checked, and starts empty each time the dialog enters composition. A cleared
    // box stays as a false entry, which is why the checks below look at values rather than keys.
    val selected = remember { mutableStateOf<Map<Long, Boolean>>(emptyMap()) }
    // delete is true only from OK, and both paths call onDismiss. With {3: true, 4: false}, OK
    // calls onDelete({3}).
    val close = SwitchLambda(2, { delete: Any? -> if (delete == true) onDelete(selected.value.filterValues { it }.keys); onDismiss() }, visible)
    val allChecked = ActionLambda(13, feeds, selected)() as Boolean
    @Suppress("UNCHECKED_CAST")
    val selectAll = SwitchLambda(1, feeds, selected) as (Boolean) -> Unit
    // OK is enabled only while some box is checked, so {3: false} leaves it disabled. Every way
    // out of the dialog goes through close.
    AlertDialog(
        onDismissRequest = { close(false) },
        confirmButton = { TextButton({ close(true) }, enabled = true in selected.value.values, content = DialogButtonLabel.ConfirmLabel) },
        dismissButton = { TextButton({ close(false) }, content = DialogButtonLabel.CancelLabel) },
        title = { Text(stringResource(R.string.delete_feeds)) },
        text = {
            Column {
                // The whole row toggles, so a tap on the label counts; the Checkbox has no handler
                // of its own.
                Row(Modifier.fillMaxWidth().toggleable(allChecked, onValueChange = selectAll), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(allChecked, null)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.select_all))
                }
                // += builds a new map and assigns it, which is what changes the state and
                // recomposes the dialog; the pair replaces any earlier value for that id.
                FeedListLazyColumn(feeds, { selected.value[it] ?: false }, { id, checked -> selected.value += id to checked })
            }
        },
    )
}
