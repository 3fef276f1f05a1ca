/*
 * Holds the per-key state of one JournalCache entry: two clean file paths, their matching
 * temporary paths, their lengths, and flags for readability, an active editor, removal and open
 * reads. snapshot returns a CacheSnapshot only when the entry is readable, has no editor, is not a
 * zombie, and every clean file still exists. If a clean file is missing, snapshot removes the
 * entry from its owner instead. readCount counts open snapshots, and CacheSnapshot.close lowers it
 * again.
 */
package app.cache;

import java.io.IOException;
import java.util.ArrayList;

import l1.j_2;

import okio.Path;

public final class CacheEntry {
    public boolean readable;
    public final JournalCache owner;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean zombie;
    public j_2 currentEditor;
    public int readCount;
    public final String key;

    public CacheEntry(JournalCache cache, String key) {
        this.owner = cache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        // For key "k" the loop yields clean paths k.0 and k.1 and temporary paths k.0.tmp and
        // k.1.tmp. setLength trims the builder back to "k." before the next index is appended.
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.owner.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.owner.directory.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final CacheSnapshot snapshot() {
        if (!this.readable || this.currentEditor != null || this.zombie) {
            return null;
        }
        int size = this.cleanFiles.size();
        for (int i = 0; i < size; i++) {
            if (!this.owner.fileSystem.exists((Path) this.cleanFiles.get(i))) {
                try {
                    // removeEntry declares no IOException; this keeps the catch valid.
                    if (false) {
                        throw (IOException) null;
                    }
                    this.owner.removeEntry(this);
                } catch (IOException unused) {
                }
                return null;
            }
        }
        this.readCount++;
        return new CacheSnapshot(this.owner, this);
    }
}
