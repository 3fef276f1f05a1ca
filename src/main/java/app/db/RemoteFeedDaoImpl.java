/*
 * Empty implementation of RemoteFeedDao, which declares no methods to implement.
 */
package app.db;

import com.bradelin.rss.db.room.AppDatabase_Impl;

public final class RemoteFeedDaoImpl implements RemoteFeedDao {
    public RemoteFeedDaoImpl(AppDatabase_Impl database) {
    }
}
