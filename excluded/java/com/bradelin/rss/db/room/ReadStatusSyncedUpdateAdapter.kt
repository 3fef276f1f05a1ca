/*
 * Overwrites sync_remote and feed_item in the read_status_synced row whose id equals the entity's.
 * The id is bound twice, at position 1 for SET and at position 4 for WHERE, so it stays unchanged.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.ReadStatusSyncedEntity

internal class ReadStatusSyncedUpdateAdapter : EntityDeleteOrUpdateAdapter<ReadStatusSyncedEntity>()
    {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `read_status_synced` SET `id` = ?,`sync_remote` = ?,`feed_item` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ReadStatusSyncedEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.syncRemote)
    statement.bindLong(3, entity.feedItem)
    statement.bindLong(4, entity.id)
  }
}
