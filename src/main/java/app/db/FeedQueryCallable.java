/*
 * Runs a prepared Room query and maps the first result row into a Feed, or returns null when the
 * result is empty. Column indexes are looked up by name first, so a missing column throws before
 * any row is read. URL and Instant columns go through the FileSystemAdapter converters. url,
 * last_sync, when_modified and site_fetched must convert to non-null, or the call throws
 * IllegalStateException. The cursor is closed and the query released in every case, so one query
 * object serves one call.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.feed.db.FileSystemAdapter;

import java.net.URL;
import java.time.Instant;
import java.util.concurrent.Callable;

public final class FeedQueryCallable implements Callable {
    public final FeedDao database;
    public final RoomSQLiteQuery query;

    public FeedQueryCallable(FeedDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    @Nullable
    public Feed call() {
        // Only feed is returned; the other locals hold per-column conversions, and value and url
        // are reused for both URL columns.
        Feed feed = null;
        URL url = null;
        Instant instant1 = null;

        Instant instant2 = null;
        Instant instant3 = null;

        String value = null;
        boolean fulltext = false;
        boolean notify = false;
        boolean skipDuplicates = false;
        // false asks DBUtil not to copy the cursor into memory, and the null means no
        // CancellationSignal is passed.
        Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");

            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");

            int customTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_title");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");

            int notifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify");

            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int lastSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_sync");

            int responseHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "response_hash");
            int fulltextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fulltext_by_default");

            int openWithIndex = CursorUtil.getColumnIndexOrThrow(cursor, "open_articles_with");
            int alternateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alternate_id");

            int syncingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currently_syncing");
            int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "when_modified");

            int siteFetchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_fetched");
            int skipDuplicatesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "skip_duplicates");

            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                feed = new Feed();
                feed.id = (cursor.getLong(idIndex));

                feed.setTitle(cursor.getString(titleIndex));
                feed.setCustomTitle(cursor.getString(customTitleIndex));

                // A SQL NULL url passes null to toUrl, and the check below turns a null result
                // into an IllegalStateException instead of storing it.
                value = (cursor.isNull(urlIndex)) ? null : cursor.getString(urlIndex);
                url = FileSystemAdapter.toUrl(value);
                if (url == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.");
                }

                feed.url = (url);
                feed.setTag(cursor.getString(tagIndex));

                notify = (cursor.getInt(notifyIndex) != 0);

                feed.notify = (notify);

                value = (cursor.isNull(imageUrlIndex)) ? null : cursor.getString(imageUrlIndex);
                // Unlike url, image_url may convert to null and is stored as it is.
                url = FileSystemAdapter.toUrl(value);

                feed.imageUrl = (url);

                // The column is read as a nullable Long, so a SQL NULL reaches longToInstant as
                // null and not as 0.
                Long longValue = (cursor.isNull(lastSyncIndex)) ? null : cursor.getLong(lastSyncIndex);

                instant1 = FileSystemAdapter.longToInstant(longValue);
                if (instant1 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                }

                feed.lastSync = (instant1);


                feed.responseHash = (cursor.getInt(responseHashIndex));

                fulltext = (cursor.getInt(fulltextIndex) != 0);

                feed.fulltextByDefault = (fulltext);
                feed.setOpenArticlesWith(cursor.getString(openWithIndex));

                // Boolean columns are stored as integers, and any nonzero value reads as true; for
                // example, 2 gives true.
                feed.alternateId = ((cursor.getInt(alternateIdIndex)) != 0);

                feed.currentlySyncing = ((cursor.getInt(syncingIndex)) != 0);

                // when_modified follows the same nullable-Long path as last_sync and must also
                // convert to a non-null Instant.
                Long modifiedValue = (cursor.isNull(modifiedIndex)) ? null : cursor.getLong(modifiedIndex);

                instant2 = FileSystemAdapter.longToInstant(modifiedValue);

                if (instant2 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                }

                feed.whenModified = (instant2);

                Long fetchedValue = (cursor.isNull(siteFetchedIndex)) ? null : cursor.getLong(siteFetchedIndex);

                instant3 = FileSystemAdapter.longToInstant(fetchedValue);
                if (instant3 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                }

                feed.siteFetched = (instant3);

                skipDuplicates = (cursor.getInt(skipDuplicatesIndex) != 0);

                feed.skipDuplicates = (skipDuplicates);

            }
            // An empty result returns the null set at the start. An exception thrown above skips
            // this return but still runs the finally block.
            return feed;
        } finally {
            // Both calls run even when a column lookup or a null check throws, so neither the
            // cursor nor the query stays open after a failure.
            cursor.close();

            this.query.release();
        }

    }
}
