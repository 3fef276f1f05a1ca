/*
 * Deletes the sync_remote row whose id equals the entity's id; every other field of the entity is
 * ignored.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import u1.SyncRemote

/**
 * Delete adapter for [SyncRemote]
 */
class SyncRemoteDeleteAdapter : EntityDeleteOrUpdateAdapter<SyncRemote>() {
    public override fun createQuery(): String = "DELETE FROM `sync_remote` WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: SyncRemote) {
        // Index 1 fills the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.id)
    }
}
