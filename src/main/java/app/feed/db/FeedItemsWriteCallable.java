/*
 * Performs FeedItemDaoImpl's batch writes behind a Callable. Kind 0 inserts the rows in lists and
 * returns their ids. Kind 1 passes them to the update adapter and returns the changed-row count.
 * Any other kind deletes the rows whose ids are in lists and returns the number deleted.
 */
package app.feed.db;

import app.db.FeedItemDaoImpl;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one Room write for FeedItemDaoImpl, chosen by kind. Every branch runs in its own transaction, so a
 * failure rolls back the whole batch.
 */
public final class FeedItemsWriteCallable implements Callable {
  // 0 = insert, 1 = delete/update, otherwise delete by id
  public final int kind;

  /**
   * Supplies the database and the adapters, read afresh on each call.
   */
  public final FeedItemDaoImpl dao;

  /**
   * Holds entities for kinds 0 and 1 and Long ids for a delete; the raw list is cast per branch.
   */
  public final List lists;

  public FeedItemsWriteCallable(final FeedItemDaoImpl dao, final List lists, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.lists = lists;
  }

  @Override
  public Object call() {
    switch (kind) {
      case 0: {
        final EntityInsertionAdapter _insertionAdapterOfFeedItem = dao.insertionAdapter;
        final RoomDatabase __db = dao.database;
        __db.beginTransaction();
        try {
          // The returned row ids follow the order of lists.
          final List<Long> _result = _insertionAdapterOfFeedItem.insertAndReturnIdsList(lists);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Ending without setTransactionSuccessful rolls back, so an exception leaves none of the
          // rows written.
          __db.endTransaction();
        }
      }
      case 1: {
        final RoomDatabase __db = dao.database;
        __db.beginTransaction();
        try {
          // handleMultiple returns the total number of rows changed across the whole list.
          final int _total = dao.updateAdapter.handleMultiple(lists);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
      default: {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM feed_items WHERE id IN (");
        // Adds one placeholder per id, so the SQL text depends on list size. For example, three
        // ids give "IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, lists.size());
        final String _sql = _stringBuilder.append(")").append("\n").append("        ").toString();
        // The statement is compiled and bound before the transaction begins; only its execution is
        // inside it.
        final SupportSQLiteStatement _stmt = dao.database.compileStatement(_sql);
        // SQLite bind indexes start at 1.
        int _argIndex = 1;
        // A null element fails the unboxing in bindLong with a NullPointerException before any row
        // is deleted.
        for (Long _item : (List<Long>) lists) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        final RoomDatabase __db = dao.database;
        __db.beginTransaction();
        final Integer _result;
        try {
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // This is the number of rows deleted. Ids with no matching row are not counted.
        return _result;
      }
    }
  }
}
