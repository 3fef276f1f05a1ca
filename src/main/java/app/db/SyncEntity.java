/*
 * Public mutable fields; deviceName starts non-null and the numbers at zero.
 */
package app.db;

/** A row of sync_device: one device known to a sync remote. */
public final class SyncEntity {
    public long id;
    public long syncRemote;
    public long deviceId;
    public String deviceName = "";
}
