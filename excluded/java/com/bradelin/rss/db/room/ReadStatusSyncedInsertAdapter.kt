/*
 * Maps a ReadStatusSyncedEntity onto an INSERT OR IGNORE into read_status_synced; bind fills the
 * three placeholders in column order.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import u1.ReadStatusSyncedEntity

internal class ReadStatusSyncedInsertAdapter : EntityInsertAdapter<ReadStatusSyncedEntity>() {
  /**
   * OR IGNORE makes SQLite skip a row that breaks a constraint, such as a taken id, instead of
   * failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `read_status_synced` (`id`,`sync_remote`,`feed_item`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ReadStatusSyncedEntity) {
    // An id of 0 becomes NULL through nullif, so SQLite assigns the id.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.syncRemote)
    statement.bindLong(3, entity.feedItem)
  }
}
