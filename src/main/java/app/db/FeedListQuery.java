/*
 * Runs a prepared Room query against the app database and maps each result row to a Feed,
 * returning them in cursor order. Column positions are resolved by name once before the loop, so
 * the query must select all sixteen named columns. URL and timestamp columns go through
 * FileSystemAdapter converters. A null result for the feed URL or for any of the three required
 * timestamps aborts the whole call with an IllegalStateException. The cursor is closed and the
 * query released in a finally block after every call, whether it returns or throws.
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

public final class FeedListQuery implements Callable<List<Feed>> {
    /**
     * Only its __db field is used, to reach the database the query runs against.
     */
    public final FeedDao database;

    public final RoomSQLiteQuery sqlQuery;

    public FeedListQuery(final FeedDao database, final RoomSQLiteQuery sqlQuery) {
        this.database = database;
        this.sqlQuery = sqlQuery;
    }

    @NonNull
    @Override
    public List<Feed> call() {
        final AppDatabase_Impl appDatabase = this.database.__db;
        final RoomSQLiteQuery sqlQuery = this.sqlQuery;
        // The false flag tells DBUtil not to copy the cursor into memory, and null means no
        // cancellation signal is passed.
        final Cursor query = DBUtil.query(appDatabase, sqlQuery, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is missing, so a query
            // lacking any column fails before any row is read.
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
            // Presized to the row count; an empty result returns this empty list, never null.
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final Feed feed = new Feed();
                // id, title, custom_title and tag are read without a null check, so a NULL text
                // column passes whatever getString returns straight to the setter.
                feed.id = query.getLong(columnIndexOrThrow);
                feed.setTitle(query.getString(columnIndexOrThrow2));
                feed.setCustomTitle(query.getString(columnIndexOrThrow3));
                String string;
                // Checking isNull first hands the converter a real Java null for an SQL NULL
                // instead of a cursor default.
                if (query.isNull(columnIndexOrThrow4)) {
                    string = null;
                }
                else {
                    string = query.getString(columnIndexOrThrow4);
                }
                final URL url = FileSystemAdapter.toUrl(string);
                // If toUrl yields null, the row throws below rather than building a Feed without
                // an address.
                if (url != null) {
                    feed.url = url;
                    feed.setTag(query.getString(columnIndexOrThrow5));
                    // Booleans are stored as integers: 0 reads as false and any other value, such
                    // as 1 or 2, reads as true.
                    feed.notify = (query.getInt(columnIndexOrThrow6) != 0);
                    String string2;
                    if (query.isNull(columnIndexOrThrow7)) {
                        string2 = null;
                    }
                    else {
                        string2 = query.getString(columnIndexOrThrow7);
                    }
                    // Unlike url, a null image URL is allowed and simply stored.
                    feed.imageUrl = FileSystemAdapter.toUrl(string2);
                    Long value;
                    if (query.isNull(columnIndexOrThrow8)) {
                        value = null;
                    }
                    else {
                        value = query.getLong(columnIndexOrThrow8);
                    }
                    final Instant lastSync = FileSystemAdapter.longToInstant(value);
                    // last_sync, when_modified and site_fetched are each required; the first one
                    // that converts to null throws, and feeds already collected are discarded with
                    // the list.
                    if (lastSync != null) {
                        feed.lastSync = lastSync;
                        feed.responseHash = query.getInt(columnIndexOrThrow9);
                        feed.fulltextByDefault = (query.getInt(columnIndexOrThrow10) != 0);
                        feed.setOpenArticlesWith(query.getString(columnIndexOrThrow11));
                        feed.alternateId = (query.getInt(columnIndexOrThrow12) != 0);
                        feed.currentlySyncing = (query.getInt(columnIndexOrThrow13) != 0);
                        Long value2;
                        if (query.isNull(columnIndexOrThrow14)) {
                            value2 = null;
                        }
                        else {
                            value2 = query.getLong(columnIndexOrThrow14);
                        }
                        final Instant whenModified = FileSystemAdapter.longToInstant(value2);
                        if (whenModified != null) {
                            feed.whenModified = whenModified;
                            Long value3;
                            if (query.isNull(columnIndexOrThrow15)) {
                                value3 = null;
                            }
                            else {
                                value3 = query.getLong(columnIndexOrThrow15);
                            }
                            final Instant siteFetched = FileSystemAdapter.longToInstant(value3);
                            if (siteFetched != null) {
                                feed.siteFetched = siteFetched;
                                feed.skipDuplicates = (query.getInt(columnIndexOrThrow16) != 0);
                                // A row reaches the list only after every required conversion
                                // succeeded; rows are never skipped.
                                list.add(feed);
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
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                }
                else {
                    throw new IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.");
                }
            }
            return list;
        }
        finally {
            // Closes the cursor before handing the query back to Room, on success and on any
            // exception.
            query.close();
            sqlQuery.release();
        }
    }
}
