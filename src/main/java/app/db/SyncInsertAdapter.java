/*
 * Lets one EntityInsertionAdapter class serve two tables: kind, fixed at construction, picks both
 * the SQL that createQuery returns and the fields bind copies, so the two always agree.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insertion adapter for two tables, chosen by kind: 0 is read_status_synced (OR IGNORE), any other
 * kind is sync_device (OR REPLACE). An id of 0 gets a new id.
 */
public final class SyncInsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public SyncInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        if (kind == 0) {
            return "INSERT OR IGNORE INTO `read_status_synced` (`id`,`sync_remote`,`feed_item`) VALUES (nullif(?, 0),?,?)";
        }
        // OR REPLACE deletes any existing row whose key clashes before inserting, so re-adding a
        // device with the same id overwrites it.
        return "INSERT OR REPLACE INTO `sync_device` (`id`,`sync_remote`,`device_id`,`device_name`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity must match the kind: a SyncEntity given to a kind-0 adapter, or the reverse,
        // fails with ClassCastException at the cast.
        if (kind == 0) {
            ReadStatusSynced status = (ReadStatusSynced) entity;
            statement.bindLong(1, status.id);
            statement.bindLong(2, status.syncRemote);
            statement.bindLong(3, status.feedItem);
            return;
        }
        SyncEntity device = (SyncEntity) entity;
        statement.bindLong(1, device.id);
        statement.bindLong(2, device.syncRemote);
        statement.bindLong(3, device.deviceId);
        statement.bindString(4, device.deviceName);
    }
}
