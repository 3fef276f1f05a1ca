package app.db;

public final class ReadStatusSynced {

    public long feedItem;

    public ReadStatusSynced() {}

    /**
     * Equality depends only on feedItem.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReadStatusSynced)) {
            return false;
        }
        final ReadStatusSynced readStatusSynced = (ReadStatusSynced)o;
        if (this.feedItem != readStatusSynced.feedItem) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // id and sync_remote always hash as 0 and 1
        return Long.hashCode(this.feedItem) + (Long.hashCode(0L) * 31 + Long.hashCode(1L)) * 31;
    }

    @Override
    public final String toString() {
        // id and sync_remote are printed as fixed text, not read from fields.
        final StringBuilder sb = new StringBuilder("ReadStatusSynced(id=0, sync_remote=1, feed_item=");
        return sb.append(this.feedItem).append(")").toString();
    }
}
