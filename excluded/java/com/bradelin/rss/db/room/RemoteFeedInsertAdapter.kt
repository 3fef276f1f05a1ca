/*
 * Inserts a remote_feed row by binding id, sync_remote and the url text to the three placeholders
 * in that order.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import m1.Converters
import u1.RemoteFeedEntity

internal class RemoteFeedInsertAdapter : EntityInsertAdapter<RemoteFeedEntity>() {
  /**
   * nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the id.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `remote_feed` (`id`,`sync_remote`,`url`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RemoteFeedEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.syncRemote)
    // The stored url is whatever text Converters returns; a null result binds SQL NULL to column
    // 3.
    val _tmp: String? = Converters.urlToText(entity.url)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmp)
    }
  }
}
