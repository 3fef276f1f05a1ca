package com.bradelin.rss.model

import java.net.URL
import java.time.Instant
import java.time.ZonedDateTime

/** One row of the article list, filled by name from whichever columns the preview query selects. */
data class PreviewItem(
    var id: Long = 0,
    var guid: String = "",
    var plainTitle: String = "",
    var plainSnippet: String = "",
    var image: ThumbnailImage? = null,
    var enclosureLink: String? = null,
    var author: String? = null,
    var pubDate: ZonedDateTime? = null,
    var link: String? = null,
    var tag: String = "",
    var readTime: Instant? = null,
    var feedId: Long? = null,
    var feedTitle: String = "",
    var feedCustomTitle: String = "",
    var feedUrl: URL? = null,
    var feedOpenArticlesWith: String = "",
    var bookmarked: Boolean = false,
    var feedImageUrl: URL? = null,
    var primarySortTime: Instant = Instant.EPOCH,
    var wordCount: Int = 0,
    var wordCountFull: Int = 0,
    var fullTextByDefault: Boolean = false,
)
