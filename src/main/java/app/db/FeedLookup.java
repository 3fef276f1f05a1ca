/*
 * Runs a prepared Room query and maps its first row to a Feed, or returns null when the query
 * yields no rows; later rows are never read. Columns are resolved by name before reading, so each
 * of the sixteen named columns must be present. The row passes through the same FileSystemAdapter
 * conversions as the list query. A null feed URL, or a null last_sync, when_modified or
 * site_fetched value, throws IllegalStateException instead of returning a partial Feed. The cursor
 * is closed and the query released in a finally block on every outcome.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.feed.db.FileSystemAdapter;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.net.URL;
import java.time.Instant;
import java.util.concurrent.Callable;

public final class FeedLookup implements Callable<Feed> {
    /**
     * Only its __db field is read, to reach the database that runs the query.
     */
    public final FeedDao database;

    public final RoomSQLiteQuery sqlQuery;

    public FeedLookup(final FeedDao database, final RoomSQLiteQuery sqlQuery) {
        this.database = database;
        this.sqlQuery = sqlQuery;
    }

    @Nullable
    @Override
    public Feed call() {
        final AppDatabase_Impl appDatabase = this.database.__db;
        final RoomSQLiteQuery sqlQuery = this.sqlQuery;
        // false skips copying the cursor into memory; null passes no cancellation signal.
        final Cursor query = DBUtil.query(appDatabase, sqlQuery, false, null);
        try {
            // A missing column throws IllegalArgumentException here, even when the result has no
            // rows at all.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "custom_title");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "url");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "tag");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "notify");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "image_url");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "last_sync");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "response_hash");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "fulltext_by_default");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "open_articles_with");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "alternate_id");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "currently_syncing");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "when_modified");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "site_fetched");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "skip_duplicates");
            Feed feed;
            // moveToFirst returns false for an empty result, which leads to the null branch;
            // otherwise it positions the cursor on the only row this method reads.
            if (query.moveToFirst()) {
                final Feed feed2 = new Feed();
                feed2.id = query.getLong(columnIndexOrThrow);
                feed2.setTitle(query.getString(columnIndexOrThrow2));
                feed2.setCustomTitle(query.getString(columnIndexOrThrow3));
                String string;
                // isNull is checked first so an SQL NULL reaches toUrl as a Java null.
                if (query.isNull(columnIndexOrThrow4)) {
                    string = null;
                }
                else {
                    string = query.getString(columnIndexOrThrow4);
                }
                final URL url = FileSystemAdapter.toUrl(string);
                // The url column must convert to a non-null URL; otherwise the lookup throws
                // rather than returning a Feed with no address.
                if (url != null) {
                    feed2.url = url;
                    feed2.setTag(query.getString(columnIndexOrThrow5));
                    // Integer flags read as true for any non-zero value, so 1 gives true and 0
                    // gives false.
                    feed2.notify = (query.getInt(columnIndexOrThrow6) != 0);
                    String string2;
                    if (query.isNull(columnIndexOrThrow7)) {
                        string2 = null;
                    }
                    else {
                        string2 = query.getString(columnIndexOrThrow7);
                    }
                    // A null image URL is accepted, unlike the feed URL above.
                    feed2.imageUrl = FileSystemAdapter.toUrl(string2);
                    Long value;
                    if (query.isNull(columnIndexOrThrow8)) {
                        value = null;
                    }
                    else {
                        value = query.getLong(columnIndexOrThrow8);
                    }
                    final Instant lastSync = FileSystemAdapter.longToInstant(value);
                    // The three timestamps are checked in the order last_sync, when_modified,
                    // site_fetched, and the first null one throws.
                    if (lastSync != null) {
                        feed2.lastSync = lastSync;
                        feed2.responseHash = query.getInt(columnIndexOrThrow9);
                        feed2.fulltextByDefault = (query.getInt(columnIndexOrThrow10) != 0);
                        feed2.setOpenArticlesWith(query.getString(columnIndexOrThrow11));
                        feed2.alternateId = (query.getInt(columnIndexOrThrow12) != 0);
                        feed2.currentlySyncing = (query.getInt(columnIndexOrThrow13) != 0);
                        Long value2;
                        if (query.isNull(columnIndexOrThrow14)) {
                            value2 = null;
                        }
                        else {
                            value2 = query.getLong(columnIndexOrThrow14);
                        }
                        final Instant whenModified = FileSystemAdapter.longToInstant(value2);
                        if (whenModified != null) {
                            feed2.whenModified = whenModified;
                            Long value3;
                            if (query.isNull(columnIndexOrThrow15)) {
                                value3 = null;
                            }
                            else {
                                value3 = query.getLong(columnIndexOrThrow15);
                            }
                            final Instant siteFetched = FileSystemAdapter.longToInstant(value3);
                            if (siteFetched != null) {
                                feed2.siteFetched = siteFetched;
                                feed2.skipDuplicates = (query.getInt(columnIndexOrThrow16) != 0);
                                feed = feed2;
                                // Returning inside try still runs the finally block, so the cursor
                                // is closed before the caller gets the Feed.
                                return feed;
                            }
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        else {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                    }
                    else {
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                }
                else {
                    throw new IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.");
                }
            }
            else {
                // Empty result: no Feed is built, and null is returned after cleanup.
                feed = null;
            }
            return feed;
        }
        finally {
            // Runs after a return or an exception, so the cursor never stays open and the query
            // goes back to Room each time.
            query.close();
            sqlQuery.release();
        }
    }
}
