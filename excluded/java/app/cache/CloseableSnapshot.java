/*
 * Closeable wrapper whose close forwards to a CacheSnapshot, which ignores every close after the
 * first through its closed flag.
 */
package app.cache;

import java.io.Closeable;

public final class CloseableSnapshot implements Closeable {
    public final CacheSnapshot snapshot;

    public CloseableSnapshot(CacheSnapshot cacheSnapshot) {
        this.snapshot = cacheSnapshot;
    }

    @Override // java.io.Closeable, java.io.AutoCloseable
    public final void close() {
        this.snapshot.close();
    }
}
