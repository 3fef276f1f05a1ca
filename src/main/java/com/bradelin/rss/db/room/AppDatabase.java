package com.bradelin.rss.db.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.BlocklistDao;
import app.db.FeedDao2;
import app.db.FeedDao3;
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

    public abstract FeedDao2 feedItemDao();

    public abstract ReadStatusSyncedDao readStatusDao();

    public abstract RemoteReadMarkDao remoteReadMarkDao();

    public abstract SyncDao syncDeviceDao();

    public abstract FeedDao3 syncRemoteDao();

    public abstract RemoteFeedDao remoteFeedDao();

    /** Public here so that AppDatabaseOpenDelegate, in another package, can start the tracker on open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }
}
