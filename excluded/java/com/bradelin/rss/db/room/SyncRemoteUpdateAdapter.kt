/*
 * Rewrites every column of an existing sync_remote row from a SyncRemote entity; bind fills the
 * nine placeholders of createQuery, converting url and timestamp through Converters.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import m1.Converters
import u1.SyncRemote

/**
 * Update adapter for [SyncRemote]
 */
class SyncRemoteUpdateAdapter : EntityDeleteOrUpdateAdapter<SyncRemote>() {
    /**
     * OR ABORT makes a constraint violation fail this statement and undo its changes; if no row
     * has the given id, no row changes.
     */
    public override fun createQuery(): String = "UPDATE OR ABORT `sync_remote` SET `id` = ?,`url` = ?,`sync_chain_id` = ?,`latest_message_timestamp` = ?,`device_id` = ?,`device_name` = ?,`secret_key` = ?,`last_feeds_remote_hash` = ? WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: SyncRemote) {
        statement.bindLong(1, entity.id)
        val _tmpUrl: String? = Converters.urlToString(entity.url)
        if (_tmpUrl == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpUrl)
        }
        statement.bindText(3, entity.syncChainId)
        val _tmpLatestMessageTimestamp: Long? = Converters.instantToLong(entity.latestMessageTimestamp)
        if (_tmpLatestMessageTimestamp == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpLatestMessageTimestamp)
        }
        statement.bindLong(5, entity.deviceId)
        statement.bindText(6, entity.deviceName)
        statement.bindText(7, entity.secretKey)
        statement.bindLong(8, entity.lastFeedsRemoteHash)
        // The ninth placeholder is the WHERE id, bound to the same value as SET id, so an entity
        // with id 5 rewrites row 5 and keeps its key.
        statement.bindLong(9, entity.id)
    }
}
