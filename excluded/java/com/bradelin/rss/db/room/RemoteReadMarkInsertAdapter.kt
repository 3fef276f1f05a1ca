/*
 * Inserts a RemoteReadMarkEntity into remote_read_mark, binding five values in the order of
 * createQuery's column list. OR IGNORE skips a row that would break a PRIMARY KEY or UNIQUE
 * constraint, so an existing row stays as it was and no error is raised.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import m1.Converters
import u1.RemoteReadMarkEntity

internal class RemoteReadMarkInsertAdapter : EntityInsertAdapter<RemoteReadMarkEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `remote_read_mark` (`id`,`sync_remote`,`feed_url`,`guid`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"

  /**
   * Id 0 becomes NULL through nullif, so SQLite assigns it. feed_url and timestamp go through
   * Converters.
   */
  protected override fun bind(statement: SQLiteStatement, entity: RemoteReadMarkEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.syncRemote)
    // A null from Converters.urlToText stores NULL in feed_url.
    val _tmp: String? = Converters.urlToText(entity.feedUrl)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmp)
    }
    statement.bindText(4, entity.guid)
    val _tmpDateCrusher: Long? = Converters.dateToLong(entity.timestamp)
    if (_tmpDateCrusher == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpDateCrusher)
    }
  }
}
