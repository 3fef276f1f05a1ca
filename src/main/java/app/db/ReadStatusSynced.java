/*
 * Plain mutable record of three long fields, with value equality, hashing and a text form over all
 * three.
 */
package app.db;

public final class ReadStatusSynced {

    public long id;
    /**
     * New instances start with syncRemote 1, not 0.
     */
    public long syncRemote = 1L;
    public long feedItem;

    public ReadStatusSynced() {}

    /**
     * Equality compares id, syncRemote and feedItem.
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
        if (this.id != readStatusSynced.id || this.syncRemote != readStatusSynced.syncRemote || this.feedItem != readStatusSynced.feedItem) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Same as the usual 31-multiplier chain (hash(id)*31 + hash(syncRemote))*31 +
        // hash(feedItem), so objects equal under equals hash alike.
        return Long.hashCode(this.feedItem) + (Long.hashCode(this.id) * 31 + Long.hashCode(this.syncRemote)) * 31;
    }

    @Override
    public final String toString() {
        // Labels use snake_case sync_remote and feed_item rather than the field names.
        final StringBuilder sb = new StringBuilder("ReadStatusSynced(id=").append(this.id).append(", sync_remote=").append(this.syncRemote).append(", feed_item=");
        return sb.append(this.feedItem).append(")").toString();
    }
}
