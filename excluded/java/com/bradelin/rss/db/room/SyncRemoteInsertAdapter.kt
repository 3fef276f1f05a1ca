/*
 * Stores a SyncRemote as one sync_remote row: bind fills the eight placeholders of createQuery in
 * column order, passing url and timestamp through Converters first.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import m1.Converters
import u1.SyncRemote

/**
 * Insert adapter for [SyncRemote]
 */
class SyncRemoteInsertAdapter : EntityInsertAdapter<SyncRemote>() {
    /**
     * nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is written without a fixed
     * id value; OR REPLACE deletes any existing row that clashes on a unique constraint, such as
     * the same id, before inserting.
     */
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `sync_remote` (`id`,`url`,`sync_chain_id`,`latest_message_timestamp`,`device_id`,`device_name`,`secret_key`,`last_feeds_remote_hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: SyncRemote) {
        statement.bindLong(1, entity.id)
        val _tmpUrl: String? = Converters.urlToString(entity.url)
        // A null converter result is bound as SQL NULL rather than as text.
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
    }
}
