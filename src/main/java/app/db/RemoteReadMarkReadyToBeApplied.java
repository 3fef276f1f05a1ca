/*
 * Holds an id and a feed item id pair read from a query row, with value-based equality, hashing
 * and text output.
 */
package app.db;

public final class RemoteReadMarkReadyToBeApplied {
    public long id;
    public long feedItemId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteReadMarkReadyToBeApplied)) {
            return false;
        }
        RemoteReadMarkReadyToBeApplied remoteReadMarkReadyToBeApplied = (RemoteReadMarkReadyToBeApplied) obj;
        if (this.id != remoteReadMarkReadyToBeApplied.id) {
            return false;
        }
        return this.feedItemId == remoteReadMarkReadyToBeApplied.feedItemId;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(id) + hash(feedItemId). For example, id 1 and feedItemId 2 give 31
        // + 2 = 33, so equal pairs always hash alike.
        int idHash = Long.hashCode(this.id) * 31;
        return Long.hashCode(this.feedItemId) + idHash;
    }

    @Override
    public final String toString() {
        long id = this.id;
        return "RemoteReadMarkReadyToBeApplied(id=" + id + ", feedItemId=" + this.feedItemId + ")";
    }
}
