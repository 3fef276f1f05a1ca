package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import u1.RemoteFeedEntity

internal class RemoteFeedInsertAdapter : EntityInsertAdapter<RemoteFeedEntity>() {
  /**
   * nullif(?, 0) turns the bound 0 into NULL, so SQLite picks the id. url is written as NULL.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `remote_feed` (`id`,`sync_remote`,`url`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RemoteFeedEntity) {
    statement.bindLong(1, 0L)
    statement.bindLong(2, 0L)
    statement.bindNull(3)
  }
}
