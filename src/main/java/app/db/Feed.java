/*
 * Holds one feed's settings and sync state as public fields that are read and written directly.
 * Strings default to empty and the three Instant fields default to Instant.EPOCH, so these start
 * non-null.
 */
package app.db;

import java.net.URL;
import java.time.Instant;

/**
 * A row of the feeds table. The callables and adapters read and write these fields directly.
 */
public final class Feed {
    public long id;
    public String title = "";
    public String customTitle = "";
    public URL url;
    public String tag = "";
    public boolean notify;
    public URL imageUrl;
    public Instant lastSync = Instant.EPOCH;
    public int responseHash;
    public boolean fulltextByDefault;
    public String openArticlesWith = "";
    public boolean alternateId;
    public boolean currentlySyncing;
    public Instant whenModified = Instant.EPOCH;
    public Instant siteFetched = Instant.EPOCH;
    public boolean skipDuplicates;

    /**
     * The four setters only assign, with no null check, so they can replace an empty default with
     * null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOpenArticlesWith(String openArticlesWith) {
        this.openArticlesWith = openArticlesWith;
    }
}
