/*
 * Runs a prepared Room query against the DAO's database and turns at most one result row into an
 * Article, or returns null when nothing matches. All 24 column positions are looked up by name
 * before the cursor moves, so the query may list its columns in any order but must include every
 * one of them. Row values then pass through the Converters helpers or inline checks into typed
 * fields, and the cursor and statement are both freed in a finally block.
 */
package app.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.feed.db.FileSystemAdapter.Companion as Converters
import java.time.ZonedDateTime
import java.util.concurrent.Callable

/**
 * Wrapping the read in a Callable lets the caller choose where it runs. __dao supplies the
 * database and _statement carries the bound SQL.
 */
class ArticleByIdCallable(val __dao: FeedItemDaoImpl, val _statement: RoomSQLiteQuery) : Callable<Article?> {
  public override fun call(): Article? {
    // The indices are declared here but assigned inside the try, so a missing column throws before
    // any row is read and still reaches the cleanup in finally.
    val _cursorIndexOfId: Int
    val _cursorIndexOfGuid: Int
    val _cursorIndexOfTitle: Int
    val _cursorIndexOfPlainTitle: Int
    val _cursorIndexOfPlainSnippet: Int
    val _cursorIndexOfImageUrl: Int
    val _cursorIndexOfImageFromBody: Int
    val _cursorIndexOfEnclosureLink: Int
    val _cursorIndexOfEnclosureType: Int
    val _cursorIndexOfAuthor: Int
    val _cursorIndexOfPubDate: Int
    val _cursorIndexOfLink: Int
    val _cursorIndexOfUnread: Int
    val _cursorIndexOfNotified: Int
    val _cursorIndexOfFeedId: Int
    val _cursorIndexOfFirstSyncedTime: Int
    val _cursorIndexOfPrimarySortTime: Int
    val _cursorIndexOfPinned: Int
    val _cursorIndexOfBookmarked: Int
    val _cursorIndexOfFulltextDownloaded: Int
    val _cursorIndexOfReadTime: Int
    val _cursorIndexOfWordCount: Int
    val _cursorIndexOfWordCountFull: Int
    val _cursorIndexOfBlockTime: Int
    val _cursor: Cursor = query(__dao.database, _statement, false, null)
    try {
      // getColumnIndexOrThrow raises an exception that names the absent column, instead of
      // returning -1 and failing later on a bad read.
      _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
      _cursorIndexOfGuid = getColumnIndexOrThrow(_cursor, "guid")
      _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
      _cursorIndexOfPlainTitle = getColumnIndexOrThrow(_cursor, "plain_title")
      _cursorIndexOfPlainSnippet = getColumnIndexOrThrow(_cursor, "plain_snippet")
      _cursorIndexOfImageUrl = getColumnIndexOrThrow(_cursor, "image_url")
      _cursorIndexOfImageFromBody = getColumnIndexOrThrow(_cursor, "image_from_body")
      _cursorIndexOfEnclosureLink = getColumnIndexOrThrow(_cursor, "enclosure_link")
      _cursorIndexOfEnclosureType = getColumnIndexOrThrow(_cursor, "enclosure_type")
      _cursorIndexOfAuthor = getColumnIndexOrThrow(_cursor, "author")
      _cursorIndexOfPubDate = getColumnIndexOrThrow(_cursor, "pub_date")
      _cursorIndexOfLink = getColumnIndexOrThrow(_cursor, "link")
      _cursorIndexOfUnread = getColumnIndexOrThrow(_cursor, "unread")
      _cursorIndexOfNotified = getColumnIndexOrThrow(_cursor, "notified")
      _cursorIndexOfFeedId = getColumnIndexOrThrow(_cursor, "feed_id")
      _cursorIndexOfFirstSyncedTime = getColumnIndexOrThrow(_cursor, "first_synced_time")
      _cursorIndexOfPrimarySortTime = getColumnIndexOrThrow(_cursor, "primary_sort_time")
      _cursorIndexOfPinned = getColumnIndexOrThrow(_cursor, "pinned")
      _cursorIndexOfBookmarked = getColumnIndexOrThrow(_cursor, "bookmarked")
      _cursorIndexOfFulltextDownloaded = getColumnIndexOrThrow(_cursor, "fulltext_downloaded")
      _cursorIndexOfReadTime = getColumnIndexOrThrow(_cursor, "read_time")
      _cursorIndexOfWordCount = getColumnIndexOrThrow(_cursor, "word_count")
      _cursorIndexOfWordCountFull = getColumnIndexOrThrow(_cursor, "word_count_full")
      _cursorIndexOfBlockTime = getColumnIndexOrThrow(_cursor, "block_time")
      val _result: Article?
      if (_cursor.moveToFirst()) {
        _result = Article().apply {
          id = _cursor.getLong(_cursorIndexOfId)
          guid = _cursor.getString(_cursorIndexOfGuid)
          title = _cursor.getString(_cursorIndexOfTitle)
          plainTitle = _cursor.getString(_cursorIndexOfPlainTitle)
          plainSnippet = _cursor.getString(_cursorIndexOfPlainSnippet)
          // A NULL image_url is passed to Converters.parseThumbnail as an explicit null, so the
          // converter decides what an absent value becomes.
          imageUrl = Converters.parseThumbnail(if (_cursor.isNull(_cursorIndexOfImageUrl)) null else _cursor.getString(_cursorIndexOfImageUrl))
          // SQLite has no boolean type, so flags are stored as integers and any nonzero value
          // reads as true: 1 or 2 give true, 0 gives false.
          imageFromBody = _cursor.getInt(_cursorIndexOfImageFromBody) != 0
          enclosureLink = if (_cursor.isNull(_cursorIndexOfEnclosureLink)) null else _cursor.getString(_cursorIndexOfEnclosureLink)
          enclosureType = if (_cursor.isNull(_cursorIndexOfEnclosureType)) null else _cursor.getString(_cursorIndexOfEnclosureType)
          author = if (_cursor.isNull(_cursorIndexOfAuthor)) null else _cursor.getString(_cursorIndexOfAuthor)
          val _tmpPubDate: String?
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate)
          }
          // Parse failures are swallowed. Stored text that ZonedDateTime cannot parse, for example
          // "yesterday", yields a null pubDate instead of aborting the whole read.
          pubDate = _tmpPubDate?.let { runCatching { ZonedDateTime.parse(it) }.getOrNull() }
          link = if (_cursor.isNull(_cursorIndexOfLink)) null else _cursor.getString(_cursorIndexOfLink)
          unread = _cursor.getInt(_cursorIndexOfUnread) != 0
          notified = _cursor.getInt(_cursorIndexOfNotified) != 0
          // Without the isNull check, getLong could return 0 for a NULL feed_id. The check keeps
          // an article with no feed distinct from one in feed 0.
          feedId = if (_cursor.isNull(_cursorIndexOfFeedId)) null else _cursor.getLong(_cursorIndexOfFeedId)
          // first_synced_time and primary_sort_time are required. If the column is NULL or the
          // conversion yields null, an IllegalStateException ends the read, and finally still
          // closes the cursor.
          firstSyncedTime = Converters.longToInstant(if (_cursor.isNull(_cursorIndexOfFirstSyncedTime)) null else _cursor.getLong(_cursorIndexOfFirstSyncedTime))
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          primarySortTime = Converters.longToInstant(if (_cursor.isNull(_cursorIndexOfPrimarySortTime)) null else _cursor.getLong(_cursorIndexOfPrimarySortTime))
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          pinned = _cursor.getInt(_cursorIndexOfPinned) != 0
          bookmarked = _cursor.getInt(_cursorIndexOfBookmarked) != 0
          fulltextDownloaded = _cursor.getInt(_cursorIndexOfFulltextDownloaded) != 0
          // read_time and block_time are optional, so a null conversion result is stored as it is
          // rather than rejected.
          readTime = Converters.longToInstant(if (_cursor.isNull(_cursorIndexOfReadTime)) null else _cursor.getLong(_cursorIndexOfReadTime))
          wordCount = _cursor.getInt(_cursorIndexOfWordCount)
          wordCountFull = _cursor.getInt(_cursorIndexOfWordCountFull)
          blockTime = Converters.longToInstant(if (_cursor.isNull(_cursorIndexOfBlockTime)) null else _cursor.getLong(_cursorIndexOfBlockTime))
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed first, and then release hands the statement back to Room. Both happen
      // whether the method returned or threw, so the statement should not be bound or run again
      // afterwards.
      _cursor.close()
      _statement.release()
    }
  }
}
