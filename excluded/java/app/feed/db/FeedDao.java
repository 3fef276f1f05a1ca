package app.feed.db;

import androidx.room.RoomDatabase;

import com.bradelin.rss.db.room.AppDatabase;

/**
 * Holds the shared statements and adapters that the feed Callables run against one AppDatabase.
 */
public final class FeedDao implements FeedItemStore {
    public final DaoStatement bookmarkStatement;
    public final RoomDatabase database;
    public final DaoStatement deleteByIdStatement;
    public final DaoStatement readTimeStatement;
    public final DaoStatement deleteStatement;
    public final DaoStatement pinStatement;
    public final EntityInserter insertAdapter;
    public final FeedItemUpdateAdapter updateAdapter;
    public final DaoStatement clearStatement;
    public final DaoStatement updateTimeStatement;
    public final DaoStatement unreadStatement;
    public final DaoStatement resetStatement;
    public final FileSystemAdapter converters = new FileSystemAdapter(15);

    public FeedDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInserter(this, appDatabase, 0);
        new FontScale(appDatabase, 1);
        // Gets this DAO so its bind code can reach converters when writing feed items.
        this.updateAdapter = new FeedItemUpdateAdapter(this, appDatabase, 0);
        // The Callables read these fields directly. Reassigning one changes which statement they
        // run.
        this.deleteStatement = new DaoStatement(appDatabase, 18);
        this.unreadStatement = new DaoStatement(appDatabase, 19);
        this.readTimeStatement = new DaoStatement(appDatabase, 20);
        this.pinStatement = new DaoStatement(appDatabase, 21);
        this.bookmarkStatement = new DaoStatement(appDatabase, 22);
        this.deleteByIdStatement = new DaoStatement(appDatabase, 23);
        this.clearStatement = new DaoStatement(appDatabase, 12);
        new DaoStatement(appDatabase, 13);
        new DaoStatement(appDatabase, 14);
        new DaoStatement(appDatabase, 15);
        this.updateTimeStatement = new DaoStatement(appDatabase, 16);
        this.resetStatement = new DaoStatement(appDatabase, 17);
    }
}
