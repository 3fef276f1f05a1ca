/*
 * Queries the app database through a prepared Room statement and builds a list of Feed objects,
 * one per row, in cursor order. The DAO and the statement are captured at construction, and call()
 * reads the database handle from the DAO. It checks that all sixteen expected columns exist, then
 * fills each Feed field by field. URL and Instant columns pass through FileSystemAdapter
 * converters, and some of them must not come back null. The finally block closes the cursor and
 * releases the statement on every path.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.feed.db.FileSystemAdapter;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.net.URL;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AllFeedsQueryTriplet implements Callable<List<Feed>> {
  /**
   * Holds the inputs for a later call(); no SQL runs here.
   */
  public AllFeedsQueryTriplet(FeedDao _this, RoomSQLiteQuery query) {
    this.dao = _this;
    this.query = query;
  }

  public final FeedDao dao;

  /**
   * Its SQL decides which feeds appear and in what order; call() only maps what it returns.
   */
  public final RoomSQLiteQuery query;

  @Override
  @NonNull
  public List<Feed> call() throws Exception {
    final AppDatabase_Impl _db = dao.__db;
    final RoomSQLiteQuery _statement = query;
    // No cancellation signal is given, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      // Every lookup happens before any row is read, so a missing column fails before a single
      // Feed is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync");
      final int _cursorIndexOfResponseHash = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash");
      final int _cursorIndexOfFulltextByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default");
      final int _cursorIndexOfOpenArticlesWith = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with");
      final int _cursorIndexOfAlternateId = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id");
      final int _cursorIndexOfCurrentlySyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing");
      final int _cursorIndexOfWhenModified = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified");
      final int _cursorIndexOfSiteFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched");
      final int _cursorIndexOfSkipDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates");
      // Capacity comes from the row count; an empty result still gives a usable empty list.
      final List<Feed> _result = new ArrayList<Feed>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, first
      // included.
      while(_cursor.moveToNext()) {
        final Feed _item;
        _item = new Feed();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCustomTitle(_cursor.getString(_cursorIndexOfCustomTitle));
        final String _tmp_2;
        // A NULL url is passed on as Java null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUrl);
        }
        // The converted URL must be non-null or the entire query fails with IllegalStateException.
        final URL _tmp_3 = FileSystemAdapter.toUrl(_tmp_2);
        if (_tmp_3 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.");
        } else {
          _item.url = _tmp_3;
        }
        _item.setTag(_cursor.getString(_cursorIndexOfTag));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfNotify);
        // The stored integer becomes true for any non-zero value, such as 1 or -1, and false only
        // for 0.
        _item.notify = _tmp_5 != 0;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfImageUrl);
        }
        // A null here is accepted and left on the Feed, unlike the required url above.
        _item.imageUrl = FileSystemAdapter.toUrl(_tmp_6);
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLastSync)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfLastSync);
        }
        // Timestamp columns share this shape: isNull check, then longToInstant, then a null test
        // that throws.
        final Instant _tmp_8 = FileSystemAdapter.longToInstant(_tmp_7);
        if (_tmp_8 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
        } else {
          _item.lastSync = _tmp_8;
        }
        // Copied as a raw int.
        _item.responseHash = _cursor.getInt(_cursorIndexOfResponseHash);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFulltextByDefault);
        _item.fulltextByDefault = _tmp_9 != 0;
        _item.setOpenArticlesWith(_cursor.getString(_cursorIndexOfOpenArticlesWith));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfAlternateId);
        _item.alternateId = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfCurrentlySyncing);
        _item.currentlySyncing = _tmp_12 != 0;
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfWhenModified)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfWhenModified);
        }
        final Instant _tmp_14 = FileSystemAdapter.longToInstant(_tmp_13);
        // A null whenModified aborts the query just as a null lastSync does.
        if (_tmp_14 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
        } else {
          _item.whenModified = _tmp_14;
        }
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfSiteFetched);
        }
        final Instant _tmp_16 = FileSystemAdapter.longToInstant(_tmp_15);
        if (_tmp_16 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
        } else {
          _item.siteFetched = _tmp_16;
        }
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSkipDuplicates);
        _item.skipDuplicates = _tmp_17 != 0;
        // Appending happens after every field is set, so the list holds only complete Feeds.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when a conversion throws mid-loop, so neither the cursor nor the
      // statement is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
