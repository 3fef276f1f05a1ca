/*
 * Converts each page of cursor rows into list models for Room's limit/offset paging, in one of two
 * row shapes chosen by which constructor built the instance. The constructor taking a FeedDao sets
 * sourceType 0, and convertRows then reads FeedUnreadCount values by fixed column positions. The
 * one taking a FeedItemDaoImpl sets 1, and rows become PreviewItem values read by column name,
 * with absent columns left unset. The superclass runs the query with a limit and offset per page
 * and calls convertRows with that page's cursor. The string array names the tables whose changes
 * invalidate the source.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.feed.db.FileSystemAdapter;

import com.bradelin.rss.db.room.AppDatabase_Impl;
import com.bradelin.rss.model.FeedUnreadCount;
import com.bradelin.rss.model.PreviewItem;

import java.net.URL;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public final class FeedPagingSource extends LimitOffsetPagingSource {
    // 0 converts rows to FeedUnreadCount, 1 to PreviewItem
    public final int sourceType;

    /**
     * Unread-count mode: the query must return id, display title, tag, image URL, unread count and
     * expanded flag at positions 0 to 5 in that order, since rows are read by index.
     */
    public FeedPagingSource(final FeedDao feedDao, final RoomSQLiteQuery roomSQLiteQuery, final AppDatabase_Impl appDatabase_Impl, final String[] array) {
        // Room's paging base class takes over the query, database and observed table names; this
        // class only converts rows.
        super(roomSQLiteQuery, appDatabase_Impl, array);
        this.sourceType = 0;
    }

    /**
     * Preview mode: columns are matched by name, so the query may select any subset of the
     * PreviewItem columns.
     */
    public FeedPagingSource(final FeedItemDaoImpl articleDao, final SimpleSQLiteQuery simpleSQLiteQuery, final AppDatabase_Impl appDatabase_Impl, final String[] array) {
        super(simpleSQLiteQuery, appDatabase_Impl, array);
        this.sourceType = 1;
    }

    @Override
    public final List convertRows(final Cursor cursor) {
        ZonedDateTime parse;
        // Any value other than 0 takes the default branch, so only 0 selects the unread-count
        // shape.
        switch (this.sourceType) {
            case 0: {
                // Presized to the page's row count; an empty page gives an empty list.
                final ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    final FeedUnreadCount feedUnreadCount = new FeedUnreadCount();
                    feedUnreadCount.setId(cursor.getLong(0));
                    feedUnreadCount.setDisplayTitle(cursor.getString(1));
                    feedUnreadCount.setTag(cursor.getString(2));
                    String string;
                    // A NULL image column reaches toUrl as a Java null rather than as an empty
                    // string.
                    if (cursor.isNull(3)) {
                        string = null;
                    }
                    else {
                        string = cursor.getString(3);
                    }
                    feedUnreadCount.setImageUrl(FileSystemAdapter.toUrl(string));
                    feedUnreadCount.setUnreadCount(cursor.getInt(4));
                    // Column 5 is an integer flag: 0 gives false and any other value gives true.
                    boolean expanded = true;
                    if (cursor.getInt(5) == 0) {
                        expanded = false;
                    }
                    feedUnreadCount.setExpanded(expanded);
                    arrayList.add(feedUnreadCount);
                }
                return arrayList;
            }
            default: {
                // getColumnIndex returns -1 for a column the query did not select instead of
                // throwing; each -1 check below then leaves that PreviewItem property at its
                // default.
                final int columnIndex = CursorUtil.getColumnIndex(cursor, "id");
                final int columnIndex2 = CursorUtil.getColumnIndex(cursor, "guid");
                final int columnIndex3 = CursorUtil.getColumnIndex(cursor, "plain_title");
                final int columnIndex4 = CursorUtil.getColumnIndex(cursor, "plain_snippet");
                final int columnIndex5 = CursorUtil.getColumnIndex(cursor, "image_url");
                final int columnIndex6 = CursorUtil.getColumnIndex(cursor, "enclosure_link");
                final int columnIndex7 = CursorUtil.getColumnIndex(cursor, "author");
                final int columnIndex8 = CursorUtil.getColumnIndex(cursor, "pub_date");
                final int columnIndex9 = CursorUtil.getColumnIndex(cursor, "link");
                final int columnIndex10 = CursorUtil.getColumnIndex(cursor, "tag");
                final int columnIndex11 = CursorUtil.getColumnIndex(cursor, "read_time");
                final int columnIndex12 = CursorUtil.getColumnIndex(cursor, "feed_id");
                final int columnIndex13 = CursorUtil.getColumnIndex(cursor, "feed_title");
                final int columnIndex14 = CursorUtil.getColumnIndex(cursor, "feed_customtitle");
                final int columnIndex15 = CursorUtil.getColumnIndex(cursor, "feed_url");
                final int columnIndex16 = CursorUtil.getColumnIndex(cursor, "feed_open_articles_with");
                final int columnIndex17 = CursorUtil.getColumnIndex(cursor, "bookmarked");
                final int columnIndex18 = CursorUtil.getColumnIndex(cursor, "feed_image_url");
                final int columnIndex19 = CursorUtil.getColumnIndex(cursor, "primary_sort_time");
                final int columnIndex20 = CursorUtil.getColumnIndex(cursor, "word_count");
                final int columnIndex21 = CursorUtil.getColumnIndex(cursor, "word_count_full");
                final int columnIndex22 = CursorUtil.getColumnIndex(cursor, "fulltext_by_default");
                final ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    final PreviewItem previewItem = new PreviewItem();
                    // id is read as a primitive long, so it is set only when the column was
                    // selected.
                    if (columnIndex != -1) {
                        previewItem.setId(cursor.getLong(columnIndex));
                    }
                    if (columnIndex2 != -1) {
                        // Text columns without an isNull check pass whatever getString returns
                        // straight to the setter.
                        previewItem.setGuid(cursor.getString(columnIndex2));
                    }
                    if (columnIndex3 != -1) {
                        previewItem.setPlainTitle(cursor.getString(columnIndex3));
                    }
                    if (columnIndex4 != -1) {
                        previewItem.setPlainSnippet(cursor.getString(columnIndex4));
                    }
                    if (columnIndex5 != -1) {
                        String string2;
                        if (cursor.isNull(columnIndex5)) {
                            string2 = null;
                        }
                        else {
                            string2 = cursor.getString(columnIndex5);
                        }
                        // The image column is converted with parseThumbnail rather than toUrl, and
                        // a NULL is passed on as null.
                        previewItem.setImage(FileSystemAdapter.parseThumbnail(string2));
                    }
                    if (columnIndex6 != -1) {
                        String string3;
                        if (cursor.isNull(columnIndex6)) {
                            string3 = null;
                        }
                        else {
                            string3 = cursor.getString(columnIndex6);
                        }
                        previewItem.setEnclosureLink(string3);
                    }
                    if (columnIndex7 != -1) {
                        String string4;
                        if (cursor.isNull(columnIndex7)) {
                            string4 = null;
                        }
                        else {
                            string4 = cursor.getString(columnIndex7);
                        }
                        previewItem.setAuthor(string4);
                    }
                    if (columnIndex8 != -1) {
                        String string5;
                        if (cursor.isNull(columnIndex8)) {
                            string5 = null;
                        }
                        else {
                            string5 = cursor.getString(columnIndex8);
                        }
                        ZonedDateTime parse2;
                        // pub_date is stored as text and parsed with ZonedDateTime.parse, which
                        // accepts ISO-8601 text with a zone or offset; a NULL column gives a null
                        // pubDate.
                        if (string5 != null) {
                            try {
                                parse = ZonedDateTime.parse(string5);
                                parse2 = parse;
                            }
                            catch (Throwable t) {
                                parse2 = null;
                            }
                        }
                        else {
                            parse2 = null;
                        }
                        previewItem.setPubDate(parse2);
                    }
                    if (columnIndex9 != -1) {
                        String string6;
                        if (cursor.isNull(columnIndex9)) {
                            string6 = null;
                        }
                        else {
                            string6 = cursor.getString(columnIndex9);
                        }
                        previewItem.setLink(string6);
                    }
                    if (columnIndex10 != -1) {
                        previewItem.setTag(cursor.getString(columnIndex10));
                    }
                    if (columnIndex11 != -1) {
                        Long value;
                        if (cursor.isNull(columnIndex11)) {
                            value = null;
                        }
                        else {
                            value = cursor.getLong(columnIndex11);
                        }
                        // A NULL read_time reaches longToInstant as a null Long, and its result is
                        // stored without a null check.
                        previewItem.setReadTime(FileSystemAdapter.longToInstant(value));
                    }
                    if (columnIndex12 != -1) {
                        Long value2;
                        if (cursor.isNull(columnIndex12)) {
                            value2 = null;
                        }
                        else {
                            value2 = cursor.getLong(columnIndex12);
                        }
                        // Kept as a boxed Long so a NULL feed_id stays null instead of becoming 0.
                        previewItem.setFeedId(value2);
                    }
                    if (columnIndex13 != -1) {
                        previewItem.setFeedTitle(cursor.getString(columnIndex13));
                    }
                    if (columnIndex14 != -1) {
                        previewItem.setFeedCustomTitle(cursor.getString(columnIndex14));
                    }
                    if (columnIndex15 != -1) {
                        String string7;
                        if (cursor.isNull(columnIndex15)) {
                            string7 = null;
                        }
                        else {
                            string7 = cursor.getString(columnIndex15);
                        }
                        final URL feedUrl = FileSystemAdapter.toUrl(string7);
                        // Unlike the other nullable fields, a selected feed_url that converts to
                        // null aborts the whole page with IllegalStateException.
                        if (feedUrl != null) {
                            previewItem.setFeedUrl(feedUrl);
                        }
                        else {
                            throw new IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.");
                        }
                    }
                    if (columnIndex16 != -1) {
                        previewItem.setFeedOpenArticlesWith(cursor.getString(columnIndex16));
                    }
                    if (columnIndex17 != -1) {
                        // bookmarked is true for any non-zero integer and false only for 0.
                        boolean bookmarked = true;
                        if (cursor.getInt(columnIndex17) == 0) {
                            bookmarked = false;
                        }
                        previewItem.setBookmarked(bookmarked);
                    }
                    if (columnIndex18 != -1) {
                        String string8;
                        if (cursor.isNull(columnIndex18)) {
                            string8 = null;
                        }
                        else {
                            string8 = cursor.getString(columnIndex18);
                        }
                        // feed_image_url, like image_url in mode 0, may convert to null and is
                        // stored without a check.
                        previewItem.setFeedImageUrl(FileSystemAdapter.toUrl(string8));
                    }
                    if (columnIndex19 != -1) {
                        Long value3;
                        if (cursor.isNull(columnIndex19)) {
                            value3 = null;
                        }
                        else {
                            value3 = cursor.getLong(columnIndex19);
                        }
                        final Instant primarySortTime = FileSystemAdapter.longToInstant(value3);
                        // primary_sort_time, when selected, must convert to a non-null Instant or
                        // the page fails.
                        if (primarySortTime != null) {
                            previewItem.setPrimarySortTime(primarySortTime);
                        }
                        else {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                    }
                    if (columnIndex20 != -1) {
                        // Word counts use getInt, so a NULL value comes back as the cursor's
                        // integer default rather than null.
                        previewItem.setWordCount(cursor.getInt(columnIndex20));
                    }
                    if (columnIndex21 != -1) {
                        previewItem.setWordCountFull(cursor.getInt(columnIndex21));
                    }
                    if (columnIndex22 != -1) {
                        // Same flag rule as bookmarked: non-zero reads as true.
                        previewItem.setFullTextByDefault(cursor.getInt(columnIndex22) != 0);
                    }
                    // Every row is added, in cursor order, even if none of the recognised columns
                    // were selected.
                    arrayList2.add(previewItem);
                }
                return arrayList2;
            }
        }
    }
}
