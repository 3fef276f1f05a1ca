/*
 * Fields are public and mutable; guid and timestamp start non-null, while feedUrl starts null.
 */
package app.db;

import java.net.URL;
import java.time.Instant;

/** A row of remote_read_mark: an item marked read on another device of a sync remote. */
public final class RemoteReadMark {
    public long id;
    public long syncRemote;
    public URL feedUrl;
    public String guid = "";
    public Instant timestamp = Instant.EPOCH;
}
