/*
 * Immutable set of three flags, saved, recently read and read, exposed through the ListFilter
 * getters. equals and hashCode compare by value, and copy builds a variant that overrides only
 * chosen flags.
 */
package app.feed;

import com.bradelin.rss.ui.compose.feedarticle.ListFilter;

public final class FeedListFilter implements ListFilter {
    public final boolean recentlyRead;

    public final boolean saved;

    public final boolean read;

    /**
     * Arguments come in saved, recentlyRead, read order, which differs from the field order;
     * callers must follow this order.
     */
    public FeedListFilter(boolean saved, boolean recentlyRead, boolean read) {
        this.saved = saved;
        this.recentlyRead = recentlyRead;
        this.read = read;
    }

    // Each set bit in mask keeps the filter's current value instead of the given one.
    public static FeedListFilter copy(FeedListFilter filter, boolean saved, boolean recentlyRead, boolean read, int mask) {
        // Mask 5 sets bits 1 and 4, so saved and read are kept from filter and only recentlyRead
        // takes the argument; mask 0 takes all three arguments.
        boolean newSaved = (mask & 1) != 0 ? filter.saved : saved;
        boolean newRecentlyRead = (mask & 2) != 0 ? filter.recentlyRead : recentlyRead;
        boolean newRead = (mask & 4) != 0 ? filter.read : read;
        return new FeedListFilter(newSaved, newRecentlyRead, newRead);
    }

    @Override
    public boolean isRead() {
        return this.read;
    }

    @Override
    public boolean isSaved() {
        return this.saved;
    }

    @Override
    public boolean isRecentlyRead() {
        return this.recentlyRead;
    }

    /**
     * Compares the three flags one by one; null or any other type gives false.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FeedListFilter)) return false;
        if (this.saved != ((FeedListFilter) other).saved) return false;
        if (this.recentlyRead != ((FeedListFilter) other).recentlyRead) return false;
        if (this.read != ((FeedListFilter) other).read) return false;
        return true;
    }

    /**
     * Folds the flags with multiplier 31 in the same order equals checks them, so equal filters
     * hash alike.
     */
    public int hashCode() {
        var hash = Boolean.hashCode(this.saved);
        hash = hash * 31 + Boolean.hashCode(this.recentlyRead);
        hash = hash * 31 + Boolean.hashCode(this.read);
        return hash;
    }

    public String toString() {
        return "PrefsFeedListFilter(saved=" + this.saved + ", recentlyRead=" + this.recentlyRead + ", read=" + this.read + ')';
    }
}
