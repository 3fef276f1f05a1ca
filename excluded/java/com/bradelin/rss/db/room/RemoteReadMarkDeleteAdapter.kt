/*
 * Removes a remote_read_mark row matched by id only. The entity's other fields are never bound, so
 * they have no effect on which row is removed.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.RemoteReadMarkEntity

internal class RemoteReadMarkDeleteAdapter : EntityDeleteOrUpdateAdapter<RemoteReadMarkEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `remote_read_mark` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RemoteReadMarkEntity) {
    statement.bindLong(1, entity.id)
  }
}
