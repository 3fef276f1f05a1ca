package app.db;

import com.bradelin.rss.db.room.AppDatabase_Impl;

public final class SyncDeviceDaoImpl implements SyncDeviceDao {
    public SyncDeviceDaoImpl(AppDatabase_Impl database) {
    }
}
