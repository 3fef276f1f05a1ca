package app.cache;

import android.os.StatFs;

import b3.K_2;

import java.io.File;

import kotlin.ranges.RangesKt;

import okio.FileSystem;
import okio.Path;

/**
 * Builds a DiskCache. The directory must be set before build(), or it throws
 * IllegalStateException.
 */
public final class DiskCacheBuilder {
    public Path directory;
    public final i3.c_2 cleanupDispatcher;
    /**
     * minSize is 10 MiB and maxSize is 250 MiB. Both are passed with the computed size to coerceIn.
     */
    public final long minSize = 10485760;
    public final long maxSize = 262144000;
    public final FileSystem fileSystem = FileSystem.SYSTEM;
    public double sizeRatio = 0.02d;
    public long fallbackSize;

    public DiskCacheBuilder() {
        this.cleanupDispatcher = K_2.b;
    }

    public final DiskCache build() {
        long size;
        Path path = this.directory;
        if (path == null) {
            throw new IllegalStateException("directory == null");
        }
        if (this.sizeRatio > 0.0d) {
            try {
                File file = path.toFile();
                // StatFs needs an existing path, so the directory is created first.
                file.mkdir();
                StatFs statFs = new StatFs(file.getAbsolutePath());
                // The raw size is ratio times total volume bytes. For example, 0.02 of 64 GiB is
                // about 1.3 GiB before coerceIn.
                size = RangesKt.coerceIn((long) (this.sizeRatio * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minSize, this.maxSize);
            } catch (Exception unused) {
                // Any failure while sizing falls back to minSize, so build() still succeeds.
                size = this.minSize;
            }
        } else {
            // A ratio of zero or less uses fallbackSize as is, which is 0 unless it was set.
            size = this.fallbackSize;
        }
        return new DiskCache(size, this.cleanupDispatcher, this.fileSystem, path);
    }
}
