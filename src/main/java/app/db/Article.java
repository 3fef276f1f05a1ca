/*
 * Holds one feed item as public mutable fields. Text fields start empty, the two sync-time fields
 * start at Instant.EPOCH and unread starts at true, so none of these is null on a fresh instance.
 */
package app.db;

import com.bradelin.rss.model.ThumbnailImage;

import java.time.Instant;
import java.time.ZonedDateTime;

/**
 * A row of the feed_items table. An id of 0 lets the insert pick a new id.
 */
public final class Article {
    public long id;
    public String guid = "";
    public String title = "";
    public String plainTitle = "";
    public String plainSnippet = "";
    public ThumbnailImage imageUrl;
    public boolean imageFromBody;
    public String enclosureLink;
    public String enclosureType;
    public String author;
    public ZonedDateTime pubDate;
    public String link;
    public boolean unread = true;
    public boolean notified;
    public Long feedId;
    public Instant firstSyncedTime = Instant.EPOCH;
    public Instant primarySortTime = Instant.EPOCH;
    public boolean pinned;
    public boolean bookmarked;
    public boolean fulltextDownloaded;
    /**
     * getItemIdsToNotify only picks rows whose read_time and block_time are both NULL.
     */
    public Instant readTime;
    public int wordCount;
    public int wordCountFull;
    public Instant blockTime;
}
