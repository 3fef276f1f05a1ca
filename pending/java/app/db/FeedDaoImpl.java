package app.db;

import app.convert.Converters;

import com.bradelin.rss.db.room.AppDatabase_Impl;

/**
 * Feed DAO whose adapters and statements are all bound to the one database passed in.
 */
public final class FeedDaoImpl implements FeedDao2 {
    public final AppDatabase_Impl database;
    public final EntityInsertionAdapter2 insertionAdapter;
    public final Converters converters;
    public final UpdateAdapter updateAdapter;

    public final SqlStatements readMarkQuery;

    public final SqlStatements deviceQuery;

    public final SqlStatements syncQuery;

    public final SqlStatements tagQuery;
    public final SqlStatements itemsQuery;

    public final SqlStatements statusQuery;
    public final SqlStatements remoteQuery;
    public final SqlStatements feedsQuery;

    public final SqlStatements remoteFeedQuery;

    public FeedDaoImpl(final AppDatabase_Impl database) {
        this.converters = new Converters(1);
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter2(this, database, 0);
        new EntityAdapter(database, 1);
        this.updateAdapter = new UpdateAdapter(this, database, 0);
        // Each statement is chosen by its number, and the numbers do not follow field order. For
        // example, feedsQuery uses 18, remoteFeedQuery uses 12 and tagQuery uses 17, so changing a
        // number swaps the SQL behind a field.
        this.feedsQuery = new SqlStatements(database, 18);
        this.itemsQuery = new SqlStatements(database, 19);
        this.statusQuery = new SqlStatements(database, 20);
        this.remoteQuery = new SqlStatements(database, 21);
        this.readMarkQuery = new SqlStatements(database, 22);
        this.deviceQuery = new SqlStatements(database, 23);
        this.remoteFeedQuery = new SqlStatements(database, 12);
        new SqlStatements(database, 13);
        new SqlStatements(database, 14);
        new SqlStatements(database, 15);
        this.syncQuery = new SqlStatements(database, 16);
        SqlStatements statementQuery = new SqlStatements(database, 17);
        this.tagQuery = statementQuery;
    }

}
