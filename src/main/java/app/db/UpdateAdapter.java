/*
 * Binds either an Article or a SyncRemote to an UPDATE OR ABORT statement that rewrites every
 * listed column of the row whose id matches, with the entity's id bound again as the final WHERE
 * parameter. kind picks both the SQL and the branch in bind. dao must be the matching
 * implementation, because that branch casts it to read its converters. Values that can be null
 * take a SQL NULL branch; the other strings and numbers are bound directly.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradelin.rss.db.room.AppDatabase_Impl;
import com.bradelin.rss.model.ThumbnailImage;

import java.net.URL;
import java.time.Instant;
import java.time.ZonedDateTime;

import kotlinx.serialization.json.Json;
import app.feed.db.FileSystemAdapter;
import app.feed.db.SyncRemote;

// updates feed items (kind 0) or sync remotes (any other kind)
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
	/**
	 * Fixed for each adapter; passing bind an entity of the other type throws ClassCastException
	 * at the first cast.
	 */
	public final int kind;
	/**
	 * Typed as Object so that one class serves two DAOs; bind casts it to FeedItemDaoImpl or
	 * SyncRemoteDaoImpl according to kind.
	 */
	public final Object dao;

	public UpdateAdapter(Object dao, AppDatabase_Impl database, int kind) {
		super(database);
		this.kind = kind;
		this.dao = dao;
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		switch (kind) {
			case 0:
				// Parameters 1 to 24 follow the feed_items SET list, and parameter 25 is the WHERE
				// id.
				Article feedItem = (Article) entity;
				statement.bindLong(1, feedItem.id);
				// guid, title, plainTitle and plainSnippet are bound with no null check, so they
				// must be non-null.
				statement.bindString(2, feedItem.guid);
				statement.bindString(3, feedItem.title);
				statement.bindString(4, feedItem.plainTitle);
				statement.bindString(5, feedItem.plainSnippet);
				// For kind 0 the dao must be a FeedItemDaoImpl, or this cast throws
				// ClassCastException.
				FileSystemAdapter converters = ((FeedItemDaoImpl) dao).converters;
				ThumbnailImage thumbnailImage = feedItem.imageUrl;
				// A non-null thumbnail is stored as its kotlinx.serialization JSON text; a null
				// thumbnail leaves stringJson null, which binds SQL NULL.
				String stringJson = thumbnailImage != null ? Json.Default.encodeToString(ThumbnailImage.Companion.serializer(), thumbnailImage) : null;
				if (stringJson == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, stringJson);
				}
				statement.bindLong(7, feedItem.imageFromBody ? 1L : 0L);
				// Optional strings bind SQL NULL when absent; enclosureType, author and link
				// follow the same pattern.
				String enclosureLink = feedItem.enclosureLink;
				if (enclosureLink == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, enclosureLink);
				}
				String enclosureType = feedItem.enclosureType;
				if (enclosureType == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, enclosureType);
				}
				String author = feedItem.author;
				if (author == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, author);
				}
				ZonedDateTime zonedDateTime = feedItem.pubDate;
				// pubDate is stored as the ISO-8601 text from ZonedDateTime.toString, including
				// the offset and zone ID; a null pubDate binds SQL NULL.
				if ((zonedDateTime != null ? zonedDateTime.toString() : null) == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, zonedDateTime != null ? zonedDateTime.toString() : null);
				}
				String link = feedItem.link;
				if (link == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, link);
				}
				statement.bindLong(13, feedItem.unread ? 1L : 0L);
				statement.bindLong(14, feedItem.notified ? 1L : 0L);
				// feedId is a boxed Long, so a null feedId becomes SQL NULL rather than 0.
				Long feedId = feedItem.feedId;
				if (feedId == null) {
					statement.bindNull(15);
				} else {
					statement.bindLong(15, feedId);
				}
				Instant firstSyncedTime = feedItem.firstSyncedTime;
				// Instants are converted through FileSystemAdapter.fromInstant, and a null result binds
				// SQL NULL.
				Long firstSyncedValue = FileSystemAdapter.instantToLong(firstSyncedTime);
				if (firstSyncedValue == null) {
					statement.bindNull(16);
				} else {
					statement.bindLong(16, firstSyncedValue);
				}
				Instant primarySortTime = feedItem.primarySortTime;
				Long primarySortValue = FileSystemAdapter.instantToLong(primarySortTime);
				if (primarySortValue == null) {
					statement.bindNull(17);
				} else {
					statement.bindLong(17, primarySortValue);
				}
				statement.bindLong(18, feedItem.pinned ? 1L : 0L);
				statement.bindLong(19, feedItem.bookmarked ? 1L : 0L);
				statement.bindLong(20, feedItem.fulltextDownloaded ? 1L : 0L);
				Instant readTime = feedItem.readTime;
				Long readTimeValue = FileSystemAdapter.instantToLong(readTime);
				if (readTimeValue == null) {
					statement.bindNull(21);
				} else {
					statement.bindLong(21, readTimeValue);
				}
				statement.bindLong(22, feedItem.wordCount);
				statement.bindLong(23, feedItem.wordCountFull);
				Instant blockTime = feedItem.blockTime;
				Long blockTimeValue = FileSystemAdapter.instantToLong(blockTime);
				if (blockTimeValue == null) {
					statement.bindNull(24);
				} else {
					statement.bindLong(24, blockTimeValue);
				}
				// Binds the WHERE id; an Article whose id is not in the table updates no rows, and
				// handle returns 0.
				statement.bindLong(25, feedItem.id);
				break;
			default:
				// Parameters 1 to 8 follow the sync_remote SET list, and parameter 9 is the WHERE
				// id.
				SyncRemote syncRemote = (SyncRemote) entity;
				statement.bindLong(1, syncRemote.id);
				// The cast fails unless dao is a SyncRemoteDaoImpl whenever kind is not 0.
				FileSystemAdapter remoteConverters = ((SyncRemoteDaoImpl) dao).converters;
				URL url = syncRemote.url;
				String urlString = FileSystemAdapter.urlToString(url);
				if (urlString == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, urlString);
				}
				// syncChainId, deviceName and secretKey are bound with no null check, so they must
				// be non-null.
				statement.bindString(3, syncRemote.syncChainId);
				Instant latestMessageTimestamp = syncRemote.latestMessageTimestamp;
				// A null from instantToLong binds SQL NULL for the latest message timestamp.
				Long latestMessageValue = FileSystemAdapter.instantToLong(latestMessageTimestamp);
				if (latestMessageValue == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, latestMessageValue);
				}
				statement.bindLong(5, syncRemote.deviceId);
				statement.bindString(6, syncRemote.deviceName);
				statement.bindString(7, syncRemote.secretKey);
				statement.bindLong(8, syncRemote.lastFeedsRemoteHash);
				statement.bindLong(9, syncRemote.id);
				break;
		}
	}

	@Override
	public final String createQuery() {
		switch (kind) {
			case 0:
				// OR ABORT is SQLite's default handling: a constraint violation cancels this
				// statement and raises an error, while earlier changes in the transaction are
				// kept.
				return "UPDATE OR ABORT `feed_items` SET `id` = ?,`guid` = ?,`title` = ?,`plain_title` = ?,`plain_snippet` = ?,`image_url` = ?,`image_from_body` = ?,`enclosure_link` = ?,`enclosure_type` = ?,`author` = ?,`pub_date` = ?,`link` = ?,`unread` = ?,`notified` = ?,`feed_id` = ?,`first_synced_time` = ?,`primary_sort_time` = ?,`pinned` = ?,`bookmarked` = ?,`fulltext_downloaded` = ?,`read_time` = ?,`word_count` = ?,`word_count_full` = ?,`block_time` = ? WHERE `id` = ?";
			default:
				return "UPDATE OR ABORT `sync_remote` SET `id` = ?,`url` = ?,`sync_chain_id` = ?,`latest_message_timestamp` = ?,`device_id` = ?,`device_name` = ?,`secret_key` = ?,`last_feeds_remote_hash` = ? WHERE `id` = ?";
		}
	}
}
