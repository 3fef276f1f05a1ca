/*
 * Gives Room's delete-or-update adapter a DELETE on sync_device that matches rows by the id column
 * through its single parameter.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.SyncDeviceEntity

internal class SyncDeviceDeleteAdapter : EntityDeleteOrUpdateAdapter<SyncDeviceEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `sync_device` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: SyncDeviceEntity) {
    throw NullPointerException()
  }
}
