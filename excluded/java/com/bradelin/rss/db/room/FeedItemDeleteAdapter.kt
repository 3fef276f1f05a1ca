/*
 * Deletes a FeedItemEntity's feed_items row by matching only its id; the entity's other fields
 * play no part, and an id that matches no row deletes nothing.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.FeedItemEntity

internal class FeedItemDeleteAdapter : EntityDeleteOrUpdateAdapter<FeedItemEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `feed_items` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FeedItemEntity) {
    statement.bindLong(1, entity.id)
  }
}
