package app.db

import com.bradelin.rss.model.ThumbnailImage
import java.net.URL
import java.time.Instant
import java.time.ZonedDateTime

/** A feed item joined with its feed, filled by position by the ArticleSummary callables. */
data class ArticleSummary(
    var _id: Long = 0,
    var _guid: String = "",
    var _title: String = "",
    var _plainTitle: String = "",
    var _plainSnippet: String = "",
    var _imageUrl: ThumbnailImage? = null,
    var _author: String? = null,
    var _enclosureLink: String? = null,
    var _enclosureType: String? = null,
    var _pubDate: ZonedDateTime? = null,
    var _link: String? = null,
    var _firstSyncedTime: Instant? = null,
    var _guid2: String = "",
    var _feedId: Long? = null,
    var _feedDirectoryId: String = "",
    var _feedTitle: String = "",
    var _feedUrl: URL? = null,
    var _isUnread: Boolean = false,
    var _isBookmarked: Boolean = false,
    var _readTime: Int = 0,
    var _wordCount: Int = 0,
)
