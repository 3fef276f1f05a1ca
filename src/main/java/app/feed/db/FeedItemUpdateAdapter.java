/*
 * Binds an entity's fields into a Room UPDATE OR ABORT statement for one of two tables, chosen by
 * kind: feed_items for kind 0 and sync_remote for any other value. createQuery supplies the SQL,
 * and Room calls bind with the compiled statement for each entity. The parameter numbers in bind
 * must line up one-to-one with the placeholders in createQuery, ending with the id again for the
 * WHERE clause. Nullable fields bind SQL NULL, booleans bind 1 or 0, and instants go through
 * FileSystemAdapter.instantToLong.
 */
package app.feed.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.Article;
import app.db.FeedItemDaoImpl;
import app.db.SyncRemoteDaoImpl;

import com.bradelin.rss.db.room.AppDatabase;
import com.bradelin.rss.model.ThumbnailImage;

import java.time.Instant;
import java.time.ZonedDateTime;

import kotlinx.serialization.json.Json;

public final class FeedItemUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 updates feed items, any other value updates sync remotes.
    public final int kind;
    /**
     * Either a FeedItemDaoImpl for kind 0 or a SyncRemoteDaoImpl otherwise. bind casts it and
     * throws ClassCastException on a mismatch.
     */
    public final Object owner;

    public FeedItemUpdateAdapter(Object owner, AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                Article feedItemEntity = (Article) obj;
                // Parameter 1 rewrites id itself. Parameter 25 binds the same id in the WHERE
                // clause, so the row's key stays unchanged.
                supportSQLiteStatement.bindLong(1, feedItemEntity.id);
                // guid, title, plainTitle and plainSnippet are bound without a null check, unlike
                // the nullable columns below.
                supportSQLiteStatement.bindString(2, feedItemEntity.guid);
                supportSQLiteStatement.bindString(3, feedItemEntity.title);
                supportSQLiteStatement.bindString(4, feedItemEntity.plainTitle);
                supportSQLiteStatement.bindString(5, feedItemEntity.plainSnippet);
                FeedItemDaoImpl feedDao = (FeedItemDaoImpl) this.owner;
                // getClass here only forces a NullPointerException if converters is null. The
                // thumbnail conversion itself is done inline below.
                feedDao.converters.getClass();
                ThumbnailImage thumbnailImage = feedItemEntity.imageUrl;
                String thumbnailJson = null;
                if (thumbnailImage != null) {
                    // A present thumbnail becomes a JSON string through the default kotlinx Json
                    // and the generated serializer. A null thumbnail leaves thumbnailJson null,
                    // which binds NULL.
                    thumbnailJson = Json.Default.encodeToString(ThumbnailImage.Companion.serializer(), thumbnailImage);
                }
                if (thumbnailJson == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, thumbnailJson);
                }
                // Booleans are stored as integers: true becomes 1 and false becomes 0. The same
                // rule applies to parameters 13, 14, 18, 19 and 20.
                supportSQLiteStatement.bindLong(7, feedItemEntity.imageFromBody ? 1L : 0L);
                String str = feedItemEntity.enclosureLink;
                if (str == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str);
                }
                String str2 = feedItemEntity.enclosureType;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str2);
                }
                String str3 = feedItemEntity.author;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str3);
                }
                ZonedDateTime zonedDateTime = feedItemEntity.pubDate;
                feedDao.converters.getClass();
                // pub_date is stored as the ISO-8601 text from ZonedDateTime.toString, zone
                // included, and as NULL when absent.
                String string = zonedDateTime != null ? zonedDateTime.toString() : null;
                if (string == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, string);
                }
                String str4 = feedItemEntity.link;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, str4);
                }
                supportSQLiteStatement.bindLong(13, feedItemEntity.unread ? 1L : 0L);
                supportSQLiteStatement.bindLong(14, feedItemEntity.notified ? 1L : 0L);
                // feedId is a boxed Long, so a missing feed binds NULL rather than 0.
                Long l = feedItemEntity.feedId;
                if (l == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, l.longValue());
                }
                // Each Instant goes through instantToLong, and whenever that yields null the
                // column gets NULL. The same pattern repeats for primarySortTime, readTime and
                // blockTime.
                Long firstSyncedTime = FileSystemAdapter.instantToLong(feedItemEntity.firstSyncedTime);
                if (firstSyncedTime == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, firstSyncedTime.longValue());
                }
                Long primarySortTime = FileSystemAdapter.instantToLong(feedItemEntity.primarySortTime);
                if (primarySortTime == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, primarySortTime.longValue());
                }
                supportSQLiteStatement.bindLong(18, feedItemEntity.pinned ? 1L : 0L);
                supportSQLiteStatement.bindLong(19, feedItemEntity.bookmarked ? 1L : 0L);
                supportSQLiteStatement.bindLong(20, feedItemEntity.fulltextDownloaded ? 1L : 0L);
                Long readTime = FileSystemAdapter.instantToLong(feedItemEntity.readTime);
                if (readTime == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, readTime.longValue());
                }
                supportSQLiteStatement.bindLong(22, feedItemEntity.wordCount);
                supportSQLiteStatement.bindLong(23, feedItemEntity.wordCountFull);
                Long blockTime = FileSystemAdapter.instantToLong(feedItemEntity.blockTime);
                if (blockTime == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindLong(24, blockTime.longValue());
                }
                // Parameter 25 matches the WHERE `id` = ? placeholder, so the update targets the
                // row whose id equals the entity's id.
                supportSQLiteStatement.bindLong(25, feedItemEntity.id);
                break;
            default:
                // Any kind other than 0 expects a SyncRemote entity and a SyncRemoteDaoImpl owner.
                // Parameters 1 to 8 are the SET columns and 9 is the WHERE id.
                SyncRemote syncRemote = (SyncRemote) obj;
                // As in the feed_items case, id is written both to the SET list and, at parameter
                // 9, to the WHERE clause.
                supportSQLiteStatement.bindLong(1, syncRemote.id);
                SyncRemoteDaoImpl syncRemoteDao = (SyncRemoteDaoImpl) this.owner;
                syncRemoteDao.converters.getClass();
                // url goes through urlToString, and a null result binds NULL for the url column.
                String url = FileSystemAdapter.urlToString(syncRemote.url);
                if (url == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, url);
                }
                // syncChainId, deviceName and secretKey are bound as strings without null checks.
                supportSQLiteStatement.bindString(3, syncRemote.syncChainId);
                Instant instant = syncRemote.latestMessageTimestamp;
                syncRemoteDao.converters.getClass();
                // latestMessageTimestamp follows the same Instant-to-Long conversion, binding NULL
                // when the conversion yields null.
                Long latestMessageTime = FileSystemAdapter.instantToLong(instant);
                if (latestMessageTime == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, latestMessageTime.longValue());
                }
                supportSQLiteStatement.bindLong(5, syncRemote.deviceId);
                supportSQLiteStatement.bindString(6, syncRemote.deviceName);
                supportSQLiteStatement.bindString(7, syncRemote.secretKey);
                supportSQLiteStatement.bindLong(8, syncRemote.lastFeedsRemoteHash);
                supportSQLiteStatement.bindLong(9, syncRemote.id);
                break;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint violation abort this statement and undo its changes,
                // and the failure surfaces as an exception from the update.
                return "UPDATE OR ABORT `feed_items` SET `id` = ?,`guid` = ?,`title` = ?,`plain_title` = ?,`plain_snippet` = ?,`image_url` = ?,`image_from_body` = ?,`enclosure_link` = ?,`enclosure_type` = ?,`author` = ?,`pub_date` = ?,`link` = ?,`unread` = ?,`notified` = ?,`feed_id` = ?,`first_synced_time` = ?,`primary_sort_time` = ?,`pinned` = ?,`bookmarked` = ?,`fulltext_downloaded` = ?,`read_time` = ?,`word_count` = ?,`word_count_full` = ?,`block_time` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `sync_remote` SET `id` = ?,`url` = ?,`sync_chain_id` = ?,`latest_message_timestamp` = ?,`device_id` = ?,`device_name` = ?,`secret_key` = ?,`last_feeds_remote_hash` = ? WHERE `id` = ?";
        }
    }
}
