/*
 * Passes every parameter, unchanged and in the same order, to FeedArticleContentImpl and adds no
 * logic of its own. The parameters are the loading flag, the feed title, the view state, callbacks
 * for refresh, the drawer, mark-all-read, the text-to-speech controls and the delete and edit
 * dialogs, toolbar actions, and a content slot that receives a Modifier.
 */
package app.swipeable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewState

@Composable
fun FeedArticleContent(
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
    FeedArticleContentImpl(
        isLoading, feedTitle, loadFireAd, viewState, onRefresh,
        onOpenNavDrawer, onMarkAllAsRead, ttsOnPlay, ttsOnPause, ttsOnStop,
        ttsOnSkipNext, ttsOnSelectLanguage, onDismissDeleteDialog, onDismissEditDialog,
        onDelete, onEditFeed, toolbarActions, modifier, content
    )
}
