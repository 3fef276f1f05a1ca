/*
 * Room-backed store of feed items. Its constructor wires every helper to the same AppDatabase: an
 * EntityInserter and a FeedItemUpdateAdapter, both given this DAO as owner, plus a series of
 * DaoStatement instances. The DaoStatement instances are told apart only by the integer kind
 * passed with the database. Fields hold the helpers for later calls.
 */
package app.feed.db;

import androidx.room.RoomDatabase;

import app.db.EntityAdapter;

import com.bradelin.rss.db.room.AppDatabase;

public final class FeedDao implements FeedItemStore {
    public final DaoStatement markItemReadStatement;
    public final RoomDatabase database;
    public final DaoStatement markUnreadStatement;
    public final DaoStatement markFeedReadStatement;
    public final DaoStatement wordCountFullStatement;
    public final DaoStatement markTagReadStatement;
    public final EntityInserter insertAdapter;
    public final FeedItemUpdateAdapter updateAdapter;
    public final DaoStatement setBookmarkedStatement;
    public final DaoStatement setReadTimeStatement;
    public final DaoStatement markAllReadStatement;
    public final DaoStatement fullTextDownloadedStatement;
    public final FileSystemAdapter converters = new FileSystemAdapter(15);

    public FeedDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInserter(this, appDatabase, 0);
        new EntityAdapter(appDatabase, 1);
        // Kind 0 makes this adapter build the feed_items UPDATE OR ABORT query, which binds 24 SET
        // columns plus the id for the WHERE clause.
        this.updateAdapter = new FeedItemUpdateAdapter(this, appDatabase, 0);
        // DaoStatement kinds 12 to 23 are all created here, in the order shown, each with the same
        // database.
        this.wordCountFullStatement = new DaoStatement(appDatabase, 18);
        this.markAllReadStatement = new DaoStatement(appDatabase, 19);
        this.markFeedReadStatement = new DaoStatement(appDatabase, 20);
        this.markTagReadStatement = new DaoStatement(appDatabase, 21);
        this.markItemReadStatement = new DaoStatement(appDatabase, 22);
        this.markUnreadStatement = new DaoStatement(appDatabase, 23);
        this.setBookmarkedStatement = new DaoStatement(appDatabase, 12);
        new DaoStatement(appDatabase, 13);
        new DaoStatement(appDatabase, 14);
        new DaoStatement(appDatabase, 15);
        this.setReadTimeStatement = new DaoStatement(appDatabase, 16);
        this.fullTextDownloadedStatement = new DaoStatement(appDatabase, 17);
    }
}
