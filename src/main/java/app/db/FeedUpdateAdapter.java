/*
 * Binds a Feed to an UPDATE of the feeds table that rewrites all sixteen columns of the row whose
 * id matches. kind picks the SQL: 0 gives a plain UPDATE and any other value gives UPDATE OR
 * ABORT. Both use SQLite's ABORT conflict handling, so the two differ only in wording. The two
 * bind branches are identical and must keep the parameter order of the SET list, with the id bound
 * again last for the WHERE clause.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.net.URL;
import java.time.Instant;

import app.feed.db.FileSystemAdapter;

public final class FeedUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	/**
	 * 0 selects the plain UPDATE; any other value selects UPDATE OR ABORT.
	 */
	public final int kind;
	public final FeedDao dao;

	public FeedUpdateAdapter(FeedDao feedDao, AppDatabase_Impl database, int i) {
		super(database);
		this.kind = i;
		this.dao = feedDao;
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object obj) {
		// Parameters 1 to 16 follow the SET list in createQuery, and parameter 17 is the WHERE id.
		switch (kind) {
			case 0:
				Feed feed = (Feed) obj;
				// The id is also written into the id column; the WHERE clause matches the same
				// value, so the row keeps its id.
				statement.bindLong(1, feed.id);
				// These strings are bound with no null check, so title, customTitle, tag and
				// openArticlesWith must be non-null.
				statement.bindString(2, feed.title);
				statement.bindString(3, feed.customTitle);
				FileSystemAdapter converters = this.dao.converters;
				URL url = feed.url;
				// A null from urlToString puts SQL NULL in the url column; imageUrl follows the
				// same rule.
				String urlString = FileSystemAdapter.urlToString(url);
				if (urlString == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, urlString);
				}
				statement.bindString(5, feed.tag);
				statement.bindLong(6, feed.notify ? 1L : 0L);
				String imageUrlString = FileSystemAdapter.urlToString(feed.imageUrl);
				if (imageUrlString == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, imageUrlString);
				}
				Instant lastSync = feed.lastSync;
				// A null from instantToLong stores SQL NULL and any other value stores the long;
				// whenModified and siteFetched follow the same rule.
				Long lastSyncValue = FileSystemAdapter.instantToLong(lastSync);
				if (lastSyncValue == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, lastSyncValue);
				}
				// Bound directly, with no null branch.
				statement.bindLong(9, feed.responseHash);
				statement.bindLong(10, feed.fulltextByDefault ? 1L : 0L);
				statement.bindString(11, feed.openArticlesWith);
				statement.bindLong(12, feed.alternateId ? 1L : 0L);
				// Each boolean field maps to 1 for true and 0 for false.
				statement.bindLong(13, feed.currentlySyncing ? 1L : 0L);
				Instant whenModified = feed.whenModified;
				Long whenModifiedValue = FileSystemAdapter.instantToLong(whenModified);
				if (whenModifiedValue == null) {
					statement.bindNull(14);
				} else {
					statement.bindLong(14, whenModifiedValue);
				}
				Instant siteFetched = feed.siteFetched;
				Long siteFetchedValue = FileSystemAdapter.instantToLong(siteFetched);
				if (siteFetchedValue == null) {
					statement.bindNull(15);
				} else {
					statement.bindLong(15, siteFetchedValue);
				}
				statement.bindLong(16, feed.skipDuplicates ? 1L : 0L);
				// Binds the WHERE id; if no row has this id, the update changes nothing and handle
				// reports 0 rows.
				statement.bindLong(17, feed.id);
				break;
			default:
				Feed otherFeed = (Feed) obj;
				statement.bindLong(1, otherFeed.id);
				statement.bindString(2, otherFeed.title);
				statement.bindString(3, otherFeed.customTitle);
				FileSystemAdapter otherConverters = this.dao.converters;
				URL otherUrl = otherFeed.url;
				String otherUrlString = FileSystemAdapter.urlToString(otherUrl);
				if (otherUrlString == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, otherUrlString);
				}
				statement.bindString(5, otherFeed.tag);
				statement.bindLong(6, otherFeed.notify ? 1L : 0L);
				String otherImageUrlString = FileSystemAdapter.urlToString(otherFeed.imageUrl);
				if (otherImageUrlString == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, otherImageUrlString);
				}
				Instant otherLastSync = otherFeed.lastSync;
				Long otherLastSyncValue = FileSystemAdapter.instantToLong(otherLastSync);
				if (otherLastSyncValue == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, otherLastSyncValue);
				}
				statement.bindLong(9, otherFeed.responseHash);
				statement.bindLong(10, otherFeed.fulltextByDefault ? 1L : 0L);
				statement.bindString(11, otherFeed.openArticlesWith);
				statement.bindLong(12, otherFeed.alternateId ? 1L : 0L);
				statement.bindLong(13, otherFeed.currentlySyncing ? 1L : 0L);
				Instant otherWhenModified = otherFeed.whenModified;
				Long otherWhenModifiedValue = FileSystemAdapter.instantToLong(otherWhenModified);
				if (otherWhenModifiedValue == null) {
					statement.bindNull(14);
				} else {
					statement.bindLong(14, otherWhenModifiedValue);
				}
				Instant otherSiteFetched = otherFeed.siteFetched;
				Long otherSiteFetchedValue = FileSystemAdapter.instantToLong(otherSiteFetched);
				if (otherSiteFetchedValue == null) {
					statement.bindNull(15);
				} else {
					statement.bindLong(15, otherSiteFetchedValue);
				}
				statement.bindLong(16, otherFeed.skipDuplicates ? 1L : 0L);
				// This is the same WHERE binding as in case 0; the two branches must stay in step.
				statement.bindLong(17, otherFeed.id);
				break;
		}
	}

	@Override
	public final String createQuery() {
		switch (kind) {
			case 0:
				return "UPDATE `feeds` SET `id` = ?,`title` = ?,`custom_title` = ?,`url` = ?,`tag` = ?,`notify` = ?,`image_url` = ?,`last_sync` = ?,`response_hash` = ?,`fulltext_by_default` = ?,`open_articles_with` = ?,`alternate_id` = ?,`currently_syncing` = ?,`when_modified` = ?,`site_fetched` = ?,`skip_duplicates` = ? WHERE `id` = ?";
			default:
				// OR ABORT names SQLite's default conflict handling explicitly: a constraint
				// violation cancels this statement and raises an error.
				return "UPDATE OR ABORT `feeds` SET `id` = ?,`title` = ?,`custom_title` = ?,`url` = ?,`tag` = ?,`notify` = ?,`image_url` = ?,`last_sync` = ?,`response_hash` = ?,`fulltext_by_default` = ?,`open_articles_with` = ?,`alternate_id` = ?,`currently_syncing` = ?,`when_modified` = ?,`site_fetched` = ?,`skip_duplicates` = ? WHERE `id` = ?";
		}
	}
}
