/*
 * Keeps the feed screen's state. The shown id and tag live in the SavedStateHandle, so they
 * survive process recreation, and open() is what writes them. The paged list, the title and the
 * feeds for the dialogs are all derived from those two flows, and the list also depends on the
 * filter; each change in them builds a new Pager or query. The title and the feeds also run again
 * whenever the feeds table changes, and the drawer's pager is rebuilt when a tag is expanded or
 * collapsed. Write actions run in viewModelScope and update the lists through the database's own
 * invalidation.
 */
package com.bradelin.rss.ui.compose.feed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.sqlite.db.SimpleSQLiteQuery
import app.feed.FeedRepository
import app.feed.FeedListFilter
import app.model.FeedEntry
import app.state.FeedsState
import app.swipeable.ActionLambda
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.R
import com.bradelin.rss.model.FeedUnreadCount
import com.bradelin.rss.model.PreviewItem
import com.bradelin.rss.ui.compose.feedarticle.ListFilter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Instant

/** The nav drawer's and the list's ids of all items and of the starred items (ActionLambda 12). */
const val ALL_ITEMS = -10L
const val STARRED = -20L

/**
 * The feed screen (route `feed?id={id}`): the list of a feed (id > 0), of all items (-10), of the starred ones (-20)
 * or, with id 0, of the feeds tagged `tag`; the nav drawer's feeds and tags with their unread counts.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FeedScreenViewModel(application: Application, private val state: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * The cast throws unless the application is a FeederApplication.
     */
    private val app = application as FeederApplication
    private val db = app.database
    /**
     * Fixed when the view model is created and not reset by open(), so "recently read" means read
     * since this view model was made, even after switching feeds.
     */
    private val openedAt = Instant.now()

    /**
     * Without an "id" argument the screen shows all items.
     */
    val feedId = state.getStateFlow("id", ALL_ITEMS)
    val tag = state.getStateFlow("tag", "")

    /** Read items show when bookmarked or read since the screen opened, others when the filter says so. */
    val filter = MutableStateFlow(FeedListFilter(true, true, false))
    /**
     * Names of the drawer's expanded tags; the set starts empty, so every tag begins collapsed.
     */
    val expandedTags = MutableStateFlow(emptySet<String>())
    val isLoading = app.repository.refreshState.isLoadingFlow

    /**
     * flatMapLatest drops the old pager whenever the id, tag or filter changes; cachedIn keeps the
     * loaded pages in viewModelScope across recompositions.
     */
    val items = combine(feedId, tag, filter, ::Triple).flatMapLatest { (id, tag, filter) ->
        val query = previewQuery(id, tag, filter)
        // The factory runs again on each invalidation, so a change to the database produces a
        // fresh PagingSource with the same query.
        Pager(PagingConfig(pageSize = 50)) { db.feedItemDao().getPreviews(query) }.flow
    }.cachedIn(viewModelScope)

    @Suppress("UNCHECKED_CAST")
    val drawerItems = expandedTags.flatMapLatest { tags ->
        Pager(PagingConfig(pageSize = 100)) { ActionLambda(12, FeedRepository(db), tags)() as PagingSource<Int, FeedUnreadCount> }.flow
    }.cachedIn(viewModelScope)

    /**
     * The feeds-table flow re-runs this on any change there, so renaming a feed updates the title.
     * A missing feed gives "", and id 0 with tag "news" gives "news".
     */
    val title = combine(feedId, tag, db.invalidationTracker.createFlow("feeds")) { id, tag, _ ->
        when {
            id > 0 -> db.feedDao().loadFeed(id)?.let { it.customTitle.ifEmpty { it.title } } ?: ""
            id == STARRED -> app.getString(R.string.starred)
            tag.isNotEmpty() -> tag
            else -> app.getString(R.string.all_feeds)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** The feeds of the list, for the edit and delete dialogs. */
    val feeds = combine(feedId, tag, db.invalidationTracker.createFlow("feeds")) { id, tag, _ ->
        val dao = db.feedDao()
        // id > 0 is checked before the tag. STARRED with no tag falls through to loadFeeds, so the
        // dialogs offer every feed.
        val feeds = when {
            id > 0 -> listOfNotNull(dao.loadFeed(id))
            tag.isNotEmpty() -> dao.loadFeedsWithTag(tag)
            else -> dao.loadFeeds()
        }
        FeedsState(feeds.map { FeedEntry(it.id, it.customTitle.ifEmpty { it.title }) })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FeedsState(emptyList()))

    /**
     * Setting the tag before the id clears a leftover tag before the new id applies; combine may
     * briefly see the new tag with the old id, and flatMapLatest drops that pager when the id
     * arrives.
     */
    fun open(id: Long, tag: String) {
        state["tag"] = tag
        state["id"] = id
    }

    /**
     * Toggles membership: toggling "a" turns {"a"} into {} and {} into {"a"}.
     */
    fun toggleTag(tag: String) = expandedTags.update { if (tag in it) it - tag else it + tag }

    fun refresh() {
        // The shown id is passed as it is, including 0 and the negative ids.
        app.repository.requestSync(feedId.value)
    }

    /**
     * Whether to mark the item read or unread is decided from the row's snapshot, not from the
     * database's current value.
     */
    fun toggleRead(item: PreviewItem) = viewModelScope.launch {
        if (item.readTime == null) db.feedItemDao().markAsRead(item.id, Instant.now()) else db.feedItemDao().markAsUnread(item.id)
    }

    fun toggleBookmark(item: PreviewItem) = viewModelScope.launch { db.feedItemDao().setBookmarked(item.id, !item.bookmarked) }

    /**
     * The order of checks sets the scope. A feed id marks only that feed, and a tag marks only
     * that tag's feeds. All items and starred mark every item.
     */
    fun markAllAsRead() = viewModelScope.launch {
        val dao = db.feedItemDao()
        when {
            feedId.value > 0 -> dao.markFeedAsRead(feedId.value, Instant.now())
            tag.value.isNotEmpty() -> dao.markTagAsRead(tag.value, Instant.now())
            else -> dao.markAllAsRead(Instant.now())
        }
    }

    /** Deletes the feeds (their items go with them); a deleted feed that was shown gives way to all items. */
    fun delete(ids: Set<Long>) {
        // The list is switched to all items before the delete runs, so it does not stay on a feed
        // that is being removed.
        if (feedId.value in ids) open(ALL_ITEMS, "")
        viewModelScope.launch { ids.forEach { db.feedDao().deleteFeedWithId(it) } }
    }

    /**
     * Builds the list's query; binding the filter values as arguments avoids building the SQL text
     * from them.
     */
    private fun previewQuery(id: Long, tag: String, filter: ListFilter): SimpleSQLiteQuery {
        // id > 0 wins over the tag, and STARRED over the tag; the fallback "1" matches every row.
        val (where, args) = when {
            id > 0 -> "feed_items.feed_id = ?" to listOf<Any>(id)
            id == STARRED -> "feed_items.bookmarked" to emptyList()
            tag.isNotEmpty() -> "feeds.tag = ?" to listOf(tag)
            else -> "1" to emptyList()
        }
        // Arguments bind in placeholder order: first the where clause's argument, if any, then
        // read, recently read, openedAt in milliseconds, and saved. For feed 5 with the default
        // filter they are [5, false, true, openedAt, true], so an item read before opening and not
        // bookmarked is left out. Blocked items are always excluded, and the id is the last
        // tie-break in the sort.
        return SimpleSQLiteQuery(
            """
            SELECT feed_items.id AS id, plain_title, plain_snippet, pub_date, read_time, feed_id, bookmarked,
                feeds.title AS feed_title, feeds.custom_title AS feed_customtitle
            FROM feed_items JOIN feeds ON feed_items.feed_id = feeds.id
            WHERE block_time IS NULL AND $where
                AND (read_time IS NULL OR ? OR (? AND read_time >= ?) OR (? AND bookmarked))
            ORDER BY primary_sort_time DESC, pub_date DESC, feed_items.id DESC
            """.trimIndent(),
            (args + listOf(filter.isRead(), filter.isRecentlyRead(), openedAt.toEpochMilli(), filter.isSaved())).toTypedArray(),
        )
    }
}
