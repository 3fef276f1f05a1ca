package com.bradelin.rss.db.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.BlocklistDao;
import app.db.FeedItemDao;
import app.db.SyncRemoteDao;
import app.db.FeedsDao;
import app.db.ReadStatusSyncedDao;
import app.db.RemoteReadMarkDao;
import app.db.SyncDao;
import app.db.RemoteFeedDao;

/**
 * The app's Room database (schema 35). Room.databaseBuilder finds AppDatabase_Impl beside it.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract BlocklistDao blocklistDao();

    public abstract FeedsDao feedDao();

    public abstract FeedItemDao feedItemDao();

    public abstract ReadStatusSyncedDao readStatusDao();

    public abstract RemoteReadMarkDao remoteReadMarkDao();

    public abstract SyncDao syncDeviceDao();

    public abstract SyncRemoteDao syncRemoteDao();

    public abstract RemoteFeedDao remoteFeedDao();

    /** Public here so that AppDatabaseOpenDelegate, in another package, can start the tracker on open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }
}
