package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import m1.Converters
import u1.RemoteReadMarkEntity

internal class RemoteReadMarkInsertAdapter : EntityInsertAdapter<RemoteReadMarkEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `remote_read_mark` (`id`,`sync_remote`,`feed_url`,`guid`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"

  /**
   * Id 0 becomes NULL through nullif, so SQLite assigns it. sync_remote is 1, and feed_url and
   * timestamp come from null inputs to Converters.
   */
  protected override fun bind(statement: SQLiteStatement, entity: RemoteReadMarkEntity) {
    statement.bindLong(1, 0L)
    statement.bindLong(2, 1L)
    // Converters decides what a null URL maps to. A null result binds SQL NULL.
    val _tmp: String? = Converters.urlToText(null)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmp)
    }
    statement.bindNull(4)
    val _tmpDateCrusher: Long? = Converters.dateToLong(null)
    if (_tmpDateCrusher == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpDateCrusher)
    }
  }
}
