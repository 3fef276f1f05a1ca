/*
 * Room database implementation that builds one DAO per table group on first use, wires the open
 * helper and invalidation tracker to eight tables, and can wipe them all. Each DAO accessor uses
 * the same double-checked pattern: a volatile field read without a lock, then a null check again
 * under this instance's monitor. Concurrent callers therefore share one DAO object. The table
 * names in clearAllTables and createInvalidationTracker, and the DAO list in
 * getRequiredTypeConverters, have to be kept in step with one another when a table or DAO is added
 * or removed.
 */
package com.bradelin.rss.db.room;

import app.db.BlocklistDaoImpl;
import app.db.AppDatabaseOpenDelegate;
import app.db.BlocklistDao;
import app.db.FeedDao;
import app.db.FeedItemDao;
import app.db.SyncRemoteDao;
import app.db.FeedItemDaoImpl;
import app.db.FeedsDao;
import app.db.ReadStatusDaoImpl;
import app.db.ReadStatusSyncedDao;
import app.db.RemoteReadMarkDao;
import app.db.RemoteReadMarkDaoImpl;
import app.db.SyncDao;
import app.db.SyncDaoImpl;
import app.db.RemoteFeedDao;
import app.db.RemoteFeedDaoImpl;
import app.db.SyncRemoteDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances. Each starts null, is created on first request and is then reused.
     * Volatile lets the unlocked fast-path read see a fully built object.
     */
    public volatile BlocklistDaoImpl _blocklistDao;
    public volatile FeedItemDaoImpl _feedItemDao;
    public volatile SyncRemoteDaoImpl _syncRemoteDao;
    public volatile ReadStatusDaoImpl _readStatusDao;
    public volatile RemoteReadMarkDaoImpl _remoteReadMarkDao;
    public volatile RemoteFeedDaoImpl _remoteFeedDao;
    public volatile SyncDaoImpl _syncDeviceDao;
    /**
     * Declared as the FeedDao class but handed out through the FeedsDao-typed accessor feedDao().
     */
    public volatile FeedDao _feedDao;

    /**
     * Returns the instance's live mCallbacks list itself, not a copy, so changes made through the
     * result affect the database's callbacks. getCallbacks and getCallbackList below behave the
     * same way.
     */
    public static List getCallbackCopy(AppDatabase_Impl appDatabase_Impl) {
        return appDatabase_Impl.mCallbacks;
    }
    public static List getCallbacks(AppDatabase_Impl appDatabase_Impl) {
        return appDatabase_Impl.mCallbacks;
    }
    public static List getCallbackList(AppDatabase_Impl appDatabase_Impl) {
        return appDatabase_Impl.mCallbacks;
    }
    /**
     * Sets mDatabase directly to the given database.
     */
    public static void setDatabase(AppDatabase_Impl appDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        appDatabase_Impl.mDatabase = supportSQLiteDatabase;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final BlocklistDao blocklistDao() {
        BlocklistDaoImpl blocklistDaoImpl;
        // Fast path with no locking once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from each building a DAO.
        if (this._blocklistDao != null) {
            return this._blocklistDao;
        }
        synchronized (this) {
            if (this._blocklistDao == null) {
                this._blocklistDao = new BlocklistDaoImpl(this);
            }
            blocklistDaoImpl = this._blocklistDao;
        }
        return blocklistDaoImpl;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final FeedsDao feedDao() {
        FeedDao feedDao;
        if (this._feedDao != null) {
            return this._feedDao;
        }
        synchronized (this) {
            if (this._feedDao == null) {
                this._feedDao = new FeedDao(this);
            }
            feedDao = this._feedDao;
        }
        return feedDao;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final FeedItemDao feedItemDao() {
        FeedItemDaoImpl feedDaoImpl;
        if (this._feedItemDao != null) {
            return this._feedItemDao;
        }
        synchronized (this) {
            if (this._feedItemDao == null) {
                this._feedItemDao = new FeedItemDaoImpl(this);
            }
            feedDaoImpl = this._feedItemDao;
        }
        return feedDaoImpl;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed,
        // because the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign key checks until commit, so rows can be deleted in this fixed order
            // even where one table references another. By commit, every referencing row is gone
            // too.
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            writableDatabase.execSQL("DELETE FROM `feeds`");
            writableDatabase.execSQL("DELETE FROM `feed_items`");
            writableDatabase.execSQL("DELETE FROM `blocklist`");
            writableDatabase.execSQL("DELETE FROM `sync_remote`");
            writableDatabase.execSQL("DELETE FROM `read_status_synced`");
            writableDatabase.execSQL("DELETE FROM `remote_read_mark`");
            writableDatabase.execSQL("DELETE FROM `remote_feed`");
            writableDatabase.execSQL("DELETE FROM `sync_device`");
            // Reached only when every DELETE succeeded. If one throws, endTransaction in the
            // finally block rolls all of them back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a rollback. A full WAL checkpoint is taken, then VACUUM reclaims
            // freed pages, but only outside a transaction, because SQLite refuses VACUUM inside
            // one (for example when the caller had an outer transaction open).
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Maps the view feeds_with_items_for_nav_drawer to the two tables it reads, so observers
        // of the view are notified when feeds or feed_items change.
        HashMap hashMap = new HashMap(1);
        HashSet hashSet = new HashSet(2);
        hashSet.add("feeds");
        hashSet.add("feed_items");
        hashMap.put("feeds_with_items_for_nav_drawer", hashSet);
        // The empty map means there are no shadow tables. The eight names are the tables whose
        // writes are tracked.
        return new InvalidationTracker(this, new HashMap(0), hashMap, "feeds", "feed_items", "blocklist", "sync_remote", "read_status_synced", "remote_read_mark", "remote_feed", "sync_device");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares these two hash strings with the identity recorded in the
        // database file to detect a schema mismatch when the database opens.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this), "99115986ce9f88dc9d8e37f8c60c1a21", "e6f6666db0fa6f4da80e62e160840849");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(roomOpenHelper).build();
        // The database file name and the Room callback go into the configuration. The factory
        // supplied in the config then builds the actual SQLite helper.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final ReadStatusSyncedDao readStatusDao() {
        ReadStatusDaoImpl readStatusDaoImpl;
        if (this._readStatusDao != null) {
            return this._readStatusDao;
        }
        synchronized (this) {
            if (this._readStatusDao == null) {
                this._readStatusDao = new ReadStatusDaoImpl(this);
            }
            readStatusDaoImpl = this._readStatusDao;
        }
        return readStatusDaoImpl;
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations: a new empty list is returned on each call.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Every DAO interface maps to the same empty list, so none of them needs a type converter
        // supplied at build time.
        List list = Collections.EMPTY_LIST;
        hashMap.put(FeedsDao.class, list);
        hashMap.put(FeedItemDao.class, list);
        hashMap.put(BlocklistDao.class, list);
        hashMap.put(SyncRemoteDao.class, list);
        hashMap.put(ReadStatusSyncedDao.class, list);
        hashMap.put(RemoteReadMarkDao.class, list);
        hashMap.put(RemoteFeedDao.class, list);
        hashMap.put(SyncDao.class, list);
        return hashMap;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final RemoteReadMarkDao remoteReadMarkDao() {
        RemoteReadMarkDaoImpl remoteReadMarkDaoImpl;
        if (this._remoteReadMarkDao != null) {
            return this._remoteReadMarkDao;
        }
        synchronized (this) {
            if (this._remoteReadMarkDao == null) {
                this._remoteReadMarkDao = new RemoteReadMarkDaoImpl(this);
            }
            remoteReadMarkDaoImpl = this._remoteReadMarkDao;
        }
        return remoteReadMarkDaoImpl;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final SyncDao syncDeviceDao() {
        SyncDaoImpl syncDaoImpl;
        if (this._syncDeviceDao != null) {
            return this._syncDeviceDao;
        }
        synchronized (this) {
            if (this._syncDeviceDao == null) {
                this._syncDeviceDao = new SyncDaoImpl(this);
            }
            syncDaoImpl = this._syncDeviceDao;
        }
        return syncDaoImpl;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final SyncRemoteDao syncRemoteDao() {
        SyncRemoteDaoImpl syncRemoteDaoImpl;
        if (this._syncRemoteDao != null) {
            return this._syncRemoteDao;
        }
        synchronized (this) {
            if (this._syncRemoteDao == null) {
                this._syncRemoteDao = new SyncRemoteDaoImpl(this);
            }
            syncRemoteDaoImpl = this._syncRemoteDao;
        }
        return syncRemoteDaoImpl;
    }

    @Override // com.bradelin.rss.db.room.AppDatabase
    public final RemoteFeedDao remoteFeedDao() {
        RemoteFeedDaoImpl remoteFeedDaoImpl;
        if (this._remoteFeedDao != null) {
            return this._remoteFeedDao;
        }
        synchronized (this) {
            if (this._remoteFeedDao == null) {
                this._remoteFeedDao = new RemoteFeedDaoImpl(this);
            }
            remoteFeedDaoImpl = this._remoteFeedDao;
        }
        return remoteFeedDaoImpl;
    }
}
