/*
 * Forwarding Okio file system whose sink first creates the target's parent directories, so writing
 * to a new nested path does not fail for a missing folder.
 */
package app.cache;

import okio.FileSystem;
import okio.ForwardingFileSystem;
import okio.Path;
import okio.Sink;

public final class DirectoryCreatingFileSystem extends ForwardingFileSystem {
    public DirectoryCreatingFileSystem(FileSystem fileSystem) {
        super(fileSystem);
    }

    @Override // okio.ForwardingFileSystem, okio.FileSystem
    public final Sink sink(Path path, boolean z) {
        Path pathParent = path.parent();
        if (pathParent != null) {
            createDirectories(pathParent);
        }
        return super.sink(path, z);
    }
}
