/*
 * Maps four entity types to SQLite insert statements for a Room database, and kind chooses both
 * the SQL text and how an entity is bound. Room compiles the string from createQuery and then
 * calls bind for each entity. The parameters bound in each bind branch must therefore match, one
 * for one and in order, the column list of the same kind in createQuery. Kind 0 writes Article
 * rows to feed_items, 1 writes remote_feed, and 2 writes RemoteReadMark rows. Any other value
 * writes SyncRemote rows and replaces on conflict.
 */
package app.feed.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradelin.rss.db.room.AppDatabase;
import com.bradelin.rss.model.ThumbnailImage;

import app.db.Article;
import app.db.RemoteReadMark;

import kotlinx.serialization.json.Json;

public final class EntityInserter extends EntityInsertionAdapter {
  // Selects the table this adapter inserts into
  public final int kind;

  public final Object dao;

  public EntityInserter(final Object dao,
      final AppDatabase database, final int kind) {
    super(database);
    this.kind = kind;
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // Any kind other than 0, 1 or 2 falls to default, so an unexpected value targets sync_remote
    // rather than failing.
    switch (kind) {
      case 0:
        // INSERT OR IGNORE skips, without an error, a row that would break a table constraint.
        // nullif(?, 0) writes NULL instead of 0 into the id column, so an Article with id 0 is
        // stored with a NULL id.
        return "INSERT OR IGNORE INTO `feed_items` (`id`,`guid`,`title`,`plain_title`,`plain_snippet`,`image_url`,`image_from_body`,`enclosure_link`,`enclosure_type`,`author`,`pub_date`,`link`,`unread`,`notified`,`feed_id`,`first_synced_time`,`primary_sort_time`,`pinned`,`bookmarked`,`fulltext_downloaded`,`read_time`,`word_count`,`word_count_full`,`block_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      case 1:
        return "INSERT OR IGNORE INTO `remote_feed` (`id`,`sync_remote`,`url`) VALUES (nullif(?, 0),?,?)";
      case 2:
        return "INSERT OR IGNORE INTO `remote_read_mark` (`id`,`sync_remote`,`feed_url`,`guid`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      default:
        // OR REPLACE deletes the existing row a new row conflicts with and then inserts the new
        // one, so saving a remote again with the same key overwrites it.
        return "INSERT OR REPLACE INTO `sync_remote` (`id`,`url`,`sync_chain_id`,`latest_message_timestamp`,`device_id`,`device_name`,`secret_key`,`last_feeds_remote_hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    switch (kind) {
      case 0: {
        final Article value = (Article) entity;
        statement.bindLong(1, value.id);
        statement.bindString(2, value.guid);
        statement.bindString(3, value.title);
        statement.bindString(4, value.plainTitle);
        statement.bindString(5, value.plainSnippet);
        // The thumbnail is stored as a JSON string made by the kotlinx serializer, and a null
        // thumbnail becomes SQL NULL at parameter 6.
        final ThumbnailImage thumbnailImage = value.imageUrl;
        final String _tmp;
        if (thumbnailImage != null) {
          _tmp = Json.Default.encodeToString(ThumbnailImage.Companion.serializer(), thumbnailImage);
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Booleans are stored as 1 or 0; unread, notified, pinned, bookmarked and
        // fulltext_downloaded below follow the same rule.
        final int _tmp_1 = value.imageFromBody ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (value.enclosureLink == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.enclosureLink);
        }
        if (value.enclosureType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.enclosureType);
        }
        if (value.author == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.author);
        }
        // pubDate is stored as the text of its toString, not as a number like the instant columns.
        final String _tmp_2 = value.pubDate != null ? value.pubDate.toString() : null;
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (value.link == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.link);
        }
        final int _tmp_3 = value.unread ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = value.notified ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        // feedId is a nullable boxed value, and it is checked first so that unboxing it for
        // bindLong cannot throw.
        if (value.feedId == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.feedId);
        }
        // Instants go through instantToLong, and a null result is written as SQL NULL.
        final Long _tmp_5 = FileSystemAdapter.instantToLong(value.firstSyncedTime);
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        final Long _tmp_6 = FileSystemAdapter.instantToLong(value.primarySortTime);
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_6);
        }
        final int _tmp_7 = value.pinned ? 1 : 0;
        statement.bindLong(18, _tmp_7);
        final int _tmp_8 = value.bookmarked ? 1 : 0;
        statement.bindLong(19, _tmp_8);
        final int _tmp_9 = value.fulltextDownloaded ? 1 : 0;
        statement.bindLong(20, _tmp_9);
        final Long _tmp_10 = FileSystemAdapter.instantToLong(value.readTime);
        if (_tmp_10 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_10);
        }
        statement.bindLong(22, value.wordCount);
        statement.bindLong(23, value.wordCountFull);
        final Long _tmp_11 = FileSystemAdapter.instantToLong(value.blockTime);
        if (_tmp_11 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_11);
        }
        return;
      }
      case 1: {
        // Entity values are constant here
        statement.bindLong(1, 0L);
        statement.bindLong(2, 0L);
        statement.bindNull(3);
        return;
      }
      case 2: {
        final RemoteReadMark mark = (RemoteReadMark) entity;
        statement.bindLong(1, mark.id);
        statement.bindLong(2, mark.syncRemote);
        // The feed URL goes through urlToString, and a null result becomes SQL NULL, while guid at
        // 4 is bound as given.
        final String _tmp = FileSystemAdapter.urlToString(mark.feedUrl);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindString(4, mark.guid);
        final Long _tmp_1 = FileSystemAdapter.instantToLong(mark.timestamp);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        return;
      }
      default: {
        // Only url and latest_message_timestamp have null handling here; the other columns are
        // bound directly from the SyncRemote.
        final SyncRemote remote = (SyncRemote) entity;
        statement.bindLong(1, remote.id);
        final String _tmp = FileSystemAdapter.urlToString(remote.url);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, remote.syncChainId);
        final Long _tmp_1 = FileSystemAdapter.instantToLong(remote.latestMessageTimestamp);
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, remote.deviceId);
        statement.bindString(6, remote.deviceName);
        statement.bindString(7, remote.secretKey);
        statement.bindLong(8, remote.lastFeedsRemoteHash);
        return;
      }
    }
  }
}
