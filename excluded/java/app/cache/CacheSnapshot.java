/*
 * Read handle on a CacheEntry. Closing it lowers the entry's readCount while holding the owning
 * cache's lock, and removes the entry when the last reader of a zombie entry closes.
 */
package app.cache;

import java.io.Closeable;

public final class CacheSnapshot implements Closeable {
    public final CacheEntry entry;
    public boolean closed;
    public final JournalCache owner;

    public CacheSnapshot(JournalCache cache, CacheEntry cacheEntry) {
        this.owner = cache;
        this.entry = cacheEntry;
    }

    @Override // java.io.Closeable, java.io.AutoCloseable
    public final void close() {
        // Repeated close calls return here, so readCount drops only once per snapshot.
        if (this.closed) {
            return;
        }
        this.closed = true;
        JournalCache cache = this.owner;
        synchronized (cache) {
            CacheEntry cacheEntry = this.entry;
            int readCount = cacheEntry.readCount - 1;
            cacheEntry.readCount = readCount;
            if (readCount == 0 && cacheEntry.zombie) {
                cache.removeEntry(cacheEntry);
            }
        }
    }
}
