package com.bradelin.rss.ui.compose.feedarticle

/** Which read items an article list shows besides the unread ones (app.feed.FeedListFilter). */
interface ListFilter {
    /** Bookmarked items. */
    fun isSaved(): Boolean

    /** Items read since the list was opened. */
    fun isRecentlyRead(): Boolean

    /** All read items. */
    fun isRead(): Boolean
}
