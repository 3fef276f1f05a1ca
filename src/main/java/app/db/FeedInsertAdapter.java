/*
 * Binds a Feed's fields to the sixteen placeholders of an insert into the feeds table, using one
 * of two conflict modes chosen by kind. Kind 0 builds a plain INSERT, which fails on a conflict,
 * and any other kind builds INSERT OR REPLACE, which replaces the conflicting row. Both branches
 * of bind fill the parameters in the column order that createQuery lists, so a new column must be
 * added to both switch branches and both SQL strings.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.net.URL;
import java.time.Instant;

import app.feed.db.FileSystemAdapter;

public final class FeedInsertAdapter extends EntityInsertionAdapter {
	/**
	 * 0 selects the plain INSERT; every other value, not only 1, selects INSERT OR REPLACE.
	 */
	public final int kind;
	public final FeedDao dao;

	public FeedInsertAdapter(FeedDao feedDao, AppDatabase_Impl database, int i) {
		super(database);
		this.kind = i;
		this.dao = feedDao;
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object obj) {
		// Both cases bind the same way; only the SQL returned by createQuery differs by kind.
		switch (kind) {
			case 0:
				Feed feed = (Feed) obj;
				// nullif(?, 0) in the SQL turns an id of 0 into NULL, so SQLite assigns the rowid;
				// any other id, for example 42, is inserted as given.
				statement.bindLong(1, feed.id);
				// title, customTitle, tag and openArticlesWith are bound with no null check,
				// unlike url and the instants, so these fields must be non-null.
				statement.bindString(2, feed.title);
				statement.bindString(3, feed.customTitle);
				// url and imageUrl are converted through FileSystemAdapter.fromUrl, and a null result
				// binds SQL NULL.
				FileSystemAdapter converters = this.dao.converters;
				URL url = feed.url;
				String urlString = FileSystemAdapter.urlToString(url);
				if (urlString == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, urlString);
				}
				statement.bindString(5, feed.tag);
				// Booleans are stored as 1 or 0 in integer columns.
				statement.bindLong(6, feed.notify ? 1L : 0L);
				String imageUrlString = FileSystemAdapter.urlToString(feed.imageUrl);
				if (imageUrlString == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, imageUrlString);
				}
				// When instantToLong returns null, column 8 gets SQL NULL instead of a number;
				// whenModified and siteFetched follow the same rule.
				Instant lastSync = feed.lastSync;
				Long lastSyncValue = FileSystemAdapter.instantToLong(lastSync);
				if (lastSyncValue == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, lastSyncValue);
				}
				// responseHash is bound directly, with no null branch.
				statement.bindLong(9, feed.responseHash);
				statement.bindLong(10, feed.fulltextByDefault ? 1L : 0L);
				statement.bindString(11, feed.openArticlesWith);
				statement.bindLong(12, feed.alternateId ? 1L : 0L);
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
				// This is the last placeholder, because the INSERT has no WHERE clause, unlike the
				// seventeenth id binding in the update adapter.
				statement.bindLong(16, feed.skipDuplicates ? 1L : 0L);
				break;
			default:
				// Must stay in step with case 0, since both branches fill the same column list.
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
				break;
		}
	}

	@Override
	public final String createQuery() {
		switch (kind) {
			case 0:
				// A plain INSERT uses SQLite's default ABORT handling, so a row that violates a
				// constraint makes the insert fail.
				return "INSERT INTO `feeds` (`id`,`title`,`custom_title`,`url`,`tag`,`notify`,`image_url`,`last_sync`,`response_hash`,`fulltext_by_default`,`open_articles_with`,`alternate_id`,`currently_syncing`,`when_modified`,`site_fetched`,`skip_duplicates`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			default:
				// REPLACE removes any existing row that conflicts on a uniqueness constraint
				// before inserting, so the insert overwrites that row instead of failing.
				return "INSERT OR REPLACE INTO `feeds` (`id`,`title`,`custom_title`,`url`,`tag`,`notify`,`image_url`,`last_sync`,`response_hash`,`fulltext_by_default`,`open_articles_with`,`alternate_id`,`currently_syncing`,`when_modified`,`site_fetched`,`skip_duplicates`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
	}
}
