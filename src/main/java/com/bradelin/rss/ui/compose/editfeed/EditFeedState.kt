package com.bradelin.rss.ui.compose.editfeed

import app.db.Feed
import app.util.parseUrl

/** The feed form's fields. A title equal to the feed's own title is stored as no custom title. */
data class EditFeedState(
    val feedUrl: String = "",
    val feedTitle: String = "",
    val feedTag: String = "",
    val notify: Boolean = false,
) {
    constructor(feed: Feed) : this(feed.url.toString(), feed.customTitle.ifEmpty { feed.title }, feed.tag, feed.notify)

    fun applyTo(feed: Feed): Feed = feed.apply {
        url = parseUrl(feedUrl)
        customTitle = if (feedTitle == title) "" else feedTitle
        tag = feedTag
        notify = this@EditFeedState.notify
    }
}
