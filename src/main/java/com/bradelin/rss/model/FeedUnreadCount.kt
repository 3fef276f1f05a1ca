package com.bradelin.rss.model

import java.net.URL

/** A nav-drawer row: a feed, a tag, or the all-items (-10) and starred (-20) entries. */
data class FeedUnreadCount(
    var id: Long = 0,
    var displayTitle: String = "",
    var tag: String = "",
    var imageUrl: URL? = null,
    var unreadCount: Int = 0,
    var expanded: Boolean = false,
)
