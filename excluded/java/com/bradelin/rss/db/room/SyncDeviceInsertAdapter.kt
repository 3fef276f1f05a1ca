/*
 * Supplies an INSERT OR REPLACE on sync_device. A new row that breaks a PRIMARY KEY or UNIQUE
 * constraint replaces the stored row, and nullif turns an id of 0 into NULL.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import u1.SyncDeviceEntity

internal class SyncDeviceInsertAdapter : EntityInsertAdapter<SyncDeviceEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sync_device` (`id`,`sync_remote`,`device_id`,`device_name`) VALUES (nullif(?, 0),?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SyncDeviceEntity) {
    throw NullPointerException()
  }
}
