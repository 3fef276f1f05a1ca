/*
 * Builds the article list screen from the view model's state flows and paged items. A modal
 * navigation drawer lists feeds and tags, and choosing a row switches what the list shows. Row
 * taps, swipes and menu choices go back to the view model or to the nav controller. The drawer
 * opens and closes inside a coroutine scope remembered here, so click handlers launch those calls
 * rather than run them directly. Each article row keeps its own swipe state: a settled swipe fires
 * the read or bookmark toggle, then the row slides back to rest. A new filter from the menu is
 * written into the view model's filter flow, which rebuilds the paged query.
 */
package com.bradelin.rss.ui.compose.feed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.feed.FeedListFilter
import app.feed.ScrimMode
import app.feed.SwipeMode
import app.swipeable.ActionLambda
import app.swipeable.ContentSlot
import app.swipeable.EditFeedCallbacks
import app.swipeable.FeedArticleContent
import app.swipeable.SwipeValue
import app.swipeable.SwipeableBoxContent
import app.swipeable.dragBack
import app.util.createLetterAvatar
import com.bradelin.rss.R
import com.bradelin.rss.model.FeedUnreadCount
import com.bradelin.rss.model.PreviewItem
import com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewState
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The feed screen: the nav drawer (ActionLambda 1 and 12) around FeedArticleContent with the list of articles; a row
 * opens its article (route `article/{id}`), a swipe to the start toggles read, one to the end the bookmark.
 */
@Composable
fun FeedScreen(navController: NavController, viewModel: FeedScreenViewModel = viewModel()) {
    // Each collectAsState recomposes the screen whenever its flow emits a value; feedId and tag
    // decide which drawer row is highlighted.
    val title by viewModel.title.collectAsState()
    val feeds by viewModel.feeds.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val filter by viewModel.filter.collectAsState()
    val feedId by viewModel.feedId.collectAsState()
    val tag by viewModel.tag.collectAsState()
    // The view model swaps in a new Pager whenever the feed, tag or filter changes, and these lazy
    // items follow the swap.
    val items = viewModel.items.collectAsLazyPagingItems()
    val drawerItems = viewModel.drawerItems.collectAsLazyPagingItems()
    // Remembered so that the saver and the first creation share one lambda; it returns true, so
    // every drawer transition is allowed.
    val confirmStateChange: (DrawerValue) -> Boolean = remember { { true } }
    // The saver keeps the drawer's open or closed value across configuration changes; a new state
    // comes from ActionLambda, and the cast throws if that result is not a DrawerState.
    val drawerState = rememberSaveable(saver = DrawerState.Saver(confirmStateChange)) { ActionLambda(confirmStateChange)() as DrawerState }
    // The scope belongs to this composition, so a running drawer animation is cancelled when
    // FeedScreen leaves the screen.
    val scope = rememberCoroutineScope()
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet {
                // The chosen feed or tag is written into the view model before the drawer closes,
                // so the list and title have already started switching when the animation begins.
                NavDrawer(drawerItems, feedId, tag, viewModel::toggleTag) { id, tag ->
                    viewModel.open(id, tag)
                    // close() suspends until the drawer animation ends, so it runs in a coroutine
                    // and not inside the click handler.
                    scope.launch { drawerState.close() }
                }
            }
        },
        drawerState = drawerState,
    ) {
        // FeedArticleContent takes its slots by position; the trailing lambda receives the
        // modifier from FeedArticleContent and must apply it to the list.
        FeedArticleContent(
            isLoading, title, {}, FeedArticleViewState(feeds = feeds),
            viewModel::refresh, { scope.launch { drawerState.open() } }, { viewModel.markAllAsRead() },
            {}, {}, {}, {}, {}, {}, {},
            viewModel::delete, EditFeedCallbacks { navController.navigate("edit_feed/$it") },
            { FilterMenu(filter) { viewModel.filter.value = it } }, Modifier,
        ) { modifier ->
            LazyColumn(modifier) {
                // Keying by article id keeps each row's remembered swipe state with its own
                // article when pages load or items move; slots that are not loaded yet get a key
                // from their index.
                items(items.itemCount, key = items.itemKey { it.id }) { index ->
                    val item = items[index] ?: return@items
                    // The toggles get the row's current PreviewItem, so each one flips the value
                    // the row showed when the swipe settled.
                    FeedItemRow(item, { navController.navigate("article/${item.id}") }, { viewModel.toggleRead(item) }, { viewModel.toggleBookmark(item) })
                    HorizontalDivider()
                }
            }
        }
    }
}

/** The list filter's three choices (app.feed.FeedListFilter). */
@Composable
private fun FilterMenu(filter: FeedListFilter, onChange: (FeedListFilter) -> Unit) {
    var open by remember { mutableStateOf(false) }
    IconButton({ open = true }) { Icon(Icons.Filled.List, stringResource(R.string.filter)) }
    DropdownMenu(open, { open = false }) {
        // copy's mask keeps the fields whose bit is set: 6 keeps recentlyRead and read, 5 saved and read, 3 the first two.
        FilterItem(R.string.filter_saved, filter.saved) { onChange(FeedListFilter.copy(filter, !filter.saved, false, false, 6)) }
        FilterItem(R.string.filter_recently_read, filter.recentlyRead) { onChange(FeedListFilter.copy(filter, false, !filter.recentlyRead, false, 5)) }
        // Worked case: with saved and recently read on and read off, tapping read calls copy with
        // mask 3, which keeps the first two fields and sets read, so every choice is now on.
        FilterItem(R.string.filter_read, filter.read) { onChange(FeedListFilter.copy(filter, false, false, !filter.read, 3)) }
    }
}

/**
 * The checkbox has no click handler of its own, so it only shows the state, and a tap anywhere on
 * the item runs onClick.
 */
@Composable
private fun FilterItem(label: Int, checked: Boolean, onClick: () -> Unit) =
    DropdownMenuItem({ Text(stringResource(label)) }, onClick, leadingIcon = { Checkbox(checked, null) })

/**
 * A single article row. A swipe that settles at an anchor runs its action and then slides back,
 * the label behind the row follows the side of the drag, and a tap opens the article.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FeedItemRow(item: PreviewItem, onOpen: () -> Unit, onToggleRead: () -> Unit, onToggleBookmark: () -> Unit) {
    // rememberUpdatedState lets the effect below call the newest callbacks, not the ones it
    // captured when it started.
    val toggleRead by rememberUpdatedState(onToggleRead)
    val toggleBookmark by rememberUpdatedState(onToggleBookmark)
    // locked is passed to SwipeableBoxContent; while it is true, confirmStateChange refuses every
    // target except NONE.
    val locked = remember { mutableStateOf(false) }
    // The action runs when a swipe settles at its anchor; the row then goes back to its place by dragging (dragBack).
    val state = rememberSwipeableState(SwipeValue.NONE, confirmStateChange = { value -> value == SwipeValue.NONE || !locked.value })
    // Wraps the swipeable's own performDrag so that dragBack can move the offset back through it;
    // a new state gets a new wrapper.
    val back = remember(state) { DraggableState { state.performDrag(it) } }
    // Keyed on currentValue, so the effect restarts each time the swipe settles at a new anchor.
    LaunchedEffect(state.currentValue) {
        when (state.currentValue) {
            SwipeValue.LEFT -> toggleRead()
            SwipeValue.RIGHT -> toggleBookmark()
            // Stopping at NONE matters because snapTo(NONE) below changes the key again; without
            // this return, the reset would run the actions once more.
            SwipeValue.NONE -> return@LaunchedEffect
        }
        // The row slides from its current offset back to 0, and the snap then sets currentValue to
        // NONE, so the next swipe to the same side changes the key again and fires once more.
        back.dragBack(state.offset.value, 0f)
        state.snapTo(SwipeValue.NONE)
    }
    // The side of the last drag, starting at CenterEnd; the label text and the scrim's position
    // both read it.
    val scrimPosition = remember { mutableStateOf(Alignment.CenterEnd) }
    LaunchedEffect(state) {
        // An offset of 0 is skipped, so the label keeps its side while the row returns to rest;
        // for example, an offset of -40f gives CenterEnd, which shows the read label.
        snapshotFlow { state.offset.value }.collect { if (it != 0f) scrimPosition.value = if (it < 0) Alignment.CenterEnd else Alignment.CenterStart }
    }
    // A null readTime means the article is unread, so the label offers to mark it as read.
    val readLabel = stringResource(if (item.readTime == null) R.string.mark_as_read else R.string.mark_as_unread)
    val bookmarkLabel = stringResource(if (item.bookmarked) R.string.remove_bookmark else R.string.bookmark)
    val content = ContentSlot({ Text(if (scrimPosition.value == Alignment.CenterEnd) readLabel else bookmarkLabel) }) { ArticleRow(item) }
    // Held as State so that a theme change reaches the already built swipe content.
    val scrimColor = rememberUpdatedState(MaterialTheme.colorScheme.secondaryContainer)
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The click sits on the whole box, so a tap anywhere on the row opens the article, and the
    // swipe content is built again on every composition.
    BoxWithConstraints(Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
        with(
            SwipeableBoxContent(
                state, SwipeMode.ACTION, content, false, toggleRead, toggleBookmark, {}, {}, locked, true, 0, false, true,
                ScrimMode.BAR_WITH_ROOM, scrimPosition, scrimColor, rtl,
            ),
        ) { invoke() }
    }
}

/**
 * The article's text in the row: its source and date, a star when bookmarked, the title, and up to
 * two lines of snippet.
 */
@Composable
private fun ArticleRow(item: PreviewItem) {
    // Unread articles get a bold title in onSurface; read ones get a normal title in
    // onSurfaceVariant.
    val unread = item.readTime == null
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null pubDate gives no date, and listOfNotNull then drops it, so the label is just
            // the feed's name with no separator.
            val date = item.pubDate?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
            Text(
                listOfNotNull(item.feedCustomTitle.ifEmpty { item.feedTitle }, date).joinToString(" · "),
                Modifier.weight(1f), style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // The star is drawn only for bookmarked items, at 16 dp, after the label, which takes
            // the rest of the width.
            if (item.bookmarked) Icon(Icons.Filled.Star, stringResource(R.string.starred), Modifier.size(16.dp))
        }
        Text(
            item.plainTitle, style = MaterialTheme.typography.titleMedium, fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal,
            color = if (unread) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // An empty snippet adds no text line, so the row is shorter.
        if (item.plainSnippet.isNotEmpty()) {
            Text(item.plainSnippet, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** All items, starred, the tags (a tag's feeds show while it is expanded) and the feeds, each with its unread count. */
@Composable
private fun NavDrawer(
    rows: LazyPagingItems<FeedUnreadCount>, feedId: Long, tag: String, onToggleTag: (String) -> Unit, onOpen: (Long, String) -> Unit,
) {
    // The drawer rows are keyed by their index in the paged list.
    LazyColumn(Modifier.padding(horizontal = 12.dp)) {
        items(rows.itemCount) { index ->
            val row = rows[index] ?: return@items
            // An id of 0 marks a tag row. The all-items and starred rows have negative ids, and
            // feed rows have positive ones.
            val isTag = row.id == 0L
            // A feed row is selected when its id matches. A tag row is selected only when its tag
            // also matches, so with feedId 0 and tag "news" only the "news" row is highlighted.
            // Clicking a feed passes an empty tag, which clears any tag chosen before. Feeds that
            // have a tag are indented 24 dp. Feeds get an avatar, the all-items and starred rows
            // get no icon, and tags get an expand arrow.
            NavigationDrawerItem(
                label = {
                    Text(
                        when (row.id) {
                            ALL_ITEMS -> stringResource(R.string.all_feeds)
                            STARRED -> stringResource(R.string.starred)
                            else -> row.displayTitle
                        },
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                },
                selected = row.id == feedId && (!isTag || row.tag == tag),
                onClick = { onOpen(row.id, if (isTag) row.tag else "") },
                modifier = Modifier.padding(start = if (row.id > 0 && row.tag.isNotEmpty()) 24.dp else 0.dp),
                icon = if (row.id > 0) { { FeedAvatar(row) } } else if (!isTag) null else {
                    {
                        // Tapping the arrow only changes the view model's set of expanded tags,
                        // which rebuilds the drawer's pager; the tag itself is not opened.
                        IconButton({ onToggleTag(row.tag) }) {
                            Icon(
                                if (row.expanded) Icons.Filled.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                stringResource(if (row.expanded) R.string.collapse else R.string.expand),
                            )
                        }
                    }
                },
                badge = { Text(row.unreadCount.toString()) },
            )
        }
    }
}

/** A feed's icon: its letter avatar, coloured by the feed's id (no feed images are loaded). */
@Composable
private fun FeedAvatar(row: FeedUnreadCount) {
    // 24 dp converted to pixels for the current density, for example 72 px at a density of 3.
    val size = with(LocalDensity.current) { 24.dp.roundToPx() }
    // The bitmap is drawn again only when the title, id or pixel size changes.
    val avatar = remember(row.displayTitle, row.id, size) { createLetterAvatar(row.displayTitle, row.id, size).asImageBitmap() }
    Image(avatar, null)
}
