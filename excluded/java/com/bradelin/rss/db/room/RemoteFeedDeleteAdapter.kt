/*
 * Deletes a remote_feed row by binding only the entity's id, so no other field affects which row
 * matches.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.RemoteFeedEntity

internal class RemoteFeedDeleteAdapter : EntityDeleteOrUpdateAdapter<RemoteFeedEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `remote_feed` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RemoteFeedEntity) {
    statement.bindLong(1, entity.id)
  }
}
