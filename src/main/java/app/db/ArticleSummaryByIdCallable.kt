/*
 * Reads the first row of a query into an ArticleSummary, or returns null when nothing matches,
 * using fixed column positions 0 through 20 rather than names. The statement stays alive across
 * calls and is released only when the object is finalized, so this callable can be run more than
 * once.
 */
package app.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.feed.db.FileSystemAdapter.Companion as Converters
import java.time.ZonedDateTime
import java.util.concurrent.Callable

class ArticleSummaryByIdCallable(val __dao: FeedItemDaoImpl, val _statement: RoomSQLiteQuery) : Callable<ArticleSummary?> {
  // The query is released on finalization rather than after each call.
  protected fun finalize() {
      _statement.release()
  }

  public override fun call(): ArticleSummary? {
    val _cursor: Cursor = query(__dao.database, _statement, false, null)
    try {
      val _result: ArticleSummary?
      if (_cursor.moveToFirst()) {
        _result = ArticleSummary().apply {
          // Because the positions are fixed, the query must select these 21 columns in exactly
          // this order. A reordered SELECT could fill the wrong fields.
          _id = _cursor.getLong(0)
          _guid = _cursor.getString(1)
          _title = _cursor.getString(2)
          _plainTitle = _cursor.getString(3)
          _plainSnippet = _cursor.getString(4)
          _imageUrl = Converters.parseThumbnail(if (_cursor.isNull(5)) null else _cursor.getString(5))
          _author = if (_cursor.isNull(6)) null else _cursor.getString(6)
          _enclosureLink = if (_cursor.isNull(7)) null else _cursor.getString(7)
          _enclosureType = if (_cursor.isNull(8)) null else _cursor.getString(8)
          val _tmpPubDate: String?
          if (_cursor.isNull(9)) {
            _tmpPubDate = null
          } else {
            _tmpPubDate = _cursor.getString(9)
          }
          // Unparseable pub_date text becomes null instead of failing the read.
          _pubDate = _tmpPubDate?.let { runCatching { ZonedDateTime.parse(it) }.getOrNull() }
          _link = if (_cursor.isNull(10)) null else _cursor.getString(10)
          _firstSyncedTime = Converters.longToInstant(if (_cursor.isNull(11)) null else _cursor.getLong(11))
          _guid2 = _cursor.getString(12)
          _feedId = if (_cursor.isNull(13)) null else _cursor.getLong(13)
          _feedDirectoryId = _cursor.getString(14)
          _feedTitle = _cursor.getString(15)
          // A NULL feed URL, or one the converter turns into null, throws IllegalStateException,
          // and finally still closes the cursor.
          _feedUrl = Converters.toUrl(if (_cursor.isNull(16)) null else _cursor.getString(16))
            ?: throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
          _isUnread = _cursor.getInt(17) != 0
          _isBookmarked = _cursor.getInt(18) != 0
          _readTime = _cursor.getInt(19)
          _wordCount = _cursor.getInt(20)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      // Only the cursor is closed here. The statement is left for finalize, so later calls can run
      // it again.
      _cursor.close()
    }
  }
}
