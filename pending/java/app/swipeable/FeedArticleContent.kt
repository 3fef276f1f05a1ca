package app.swipeable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bradelin.rss.ui.compose.feedarticle.EditFeedState

@Composable
fun FeedArticleContent(
    isEnabled: Boolean,
    feedTitle: String?,
    loadFireAd: kotlin.jvm.functions.Function0<Unit>,
    viewState: EditFeedState,
    onRefreshVisible: kotlin.jvm.functions.Function0<Unit>,
    onOpenNavDrawer: kotlin.jvm.functions.Function0<Unit>,
    onMarkAllAsRead: kotlin.jvm.functions.Function0<Unit>,
    ttsOnPlay: kotlin.jvm.functions.Function0<Unit>,
    ttsOnPause: kotlin.jvm.functions.Function0<Unit>,
    ttsOnStop: kotlin.jvm.functions.Function0<Unit>,
    ttsOnSkipNext: kotlin.jvm.functions.Function0<Unit>,
    ttsOnSelectLanguage: kotlin.jvm.functions.Function1<Any?, Unit>,
    onDismissDeleteDialog: kotlin.jvm.functions.Function0<Unit>,
    onDismissEditDialog: kotlin.jvm.functions.Function0<Unit>,
    onDelete: kotlin.jvm.functions.Function1<String, Unit>,
    onEditFeed: EditFeedCallbacks,
    toolbarActions: @Composable RowScope.() -> Unit,
    modifier: Modifier,
    content: @Composable (Modifier) -> Unit,
) {
    // Arguments are passed by position in declaration order. Many of them have the same
    // Function0<Unit> type, so swapping two still compiles but wires the wrong action.
    FeedArticleContentImpl(
        isEnabled, feedTitle, loadFireAd, viewState, onRefreshVisible,
        onOpenNavDrawer, onMarkAllAsRead, ttsOnPlay, ttsOnPause, ttsOnStop,
        ttsOnSkipNext, ttsOnSelectLanguage, onDismissDeleteDialog, onDismissEditDialog,
        onDelete, onEditFeed, toolbarActions, modifier, content
    )
}
