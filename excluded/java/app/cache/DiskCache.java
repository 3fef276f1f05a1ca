/*
 * Cache implementation that keeps the file system and builds a JournalCache from the given size
 * limit, dispatcher, file system and directory.
 */
package app.cache;

import b3.x_2;

import okio.FileSystem;
import okio.Path;

public final class DiskCache implements Cache {
    public final FileSystem fileSystem;
    public final JournalCache cache;

    public DiskCache(long maxSize, x_2 dispatcher, FileSystem fileSystem, Path directory) {
        this.fileSystem = fileSystem;
        this.cache = new JournalCache(maxSize, dispatcher, fileSystem, directory);
    }
}
