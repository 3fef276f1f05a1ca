/*
 * Deletes a read_status_synced row by the entity's id alone. sync_remote and feed_item play no
 * part, and an id that matches no row deletes nothing.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.ReadStatusSyncedEntity

internal class ReadStatusSyncedDeleteAdapter : EntityDeleteOrUpdateAdapter<ReadStatusSyncedEntity>()
    {
  protected override fun createQuery(): String = "DELETE FROM `read_status_synced` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ReadStatusSyncedEntity) {
    statement.bindLong(1, entity.id)
  }
}
