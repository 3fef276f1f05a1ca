/*
 * Rewrites every column of an existing feed_items row from a FeedItemEntity and finds the row by
 * id. bind fills positions 1 to 24 with the same conversions used for inserts, then fills position
 * 25 with the id for the WHERE clause. The SET list, the bind order and that final id must
 * therefore change together.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.bradelin.rss.model.ThumbnailImage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import u1.FeedItemEntity
import m1.Converters

internal class FeedItemUpdateAdapter : EntityDeleteOrUpdateAdapter<FeedItemEntity>() {
  /**
   * OR ABORT makes a constraint violation stop this statement and undo its changes with an error.
   * id is set to the same value it is matched on, so a row's id never changes through this update.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `feed_items` SET `id` = ?,`guid` = ?,`title` = ?,`plain_title` = ?,`plain_snippet` = ?,`image_url` = ?,`image_from_body` = ?,`enclosure_link` = ?,`enclosure_type` = ?,`author` = ?,`pub_date` = ?,`link` = ?,`unread` = ?,`notified` = ?,`feed_id` = ?,`first_synced_time` = ?,`primary_sort_time` = ?,`pinned` = ?,`bookmarked` = ?,`fulltext_downloaded` = ?,`read_time` = ?,`word_count` = ?,`word_count_full` = ?,`block_time` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FeedItemEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.guid)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.plainTitle)
    statement.bindText(5, entity.plainSnippet)
    // A present thumbnail is stored as JSON text from ThumbnailImage's serializer. A null one
    // writes NULL, so updating with image = null erases any stored thumbnail.
    val _tmp: String? = entity.image?.let { obj: ThumbnailImage ->
      val _serializer: KSerializer<ThumbnailImage> = ThumbnailImage.serializer()
      val _format: Json = Json
      _format.encodeToString<ThumbnailImage>(_serializer, obj)
    }
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmp)
    }
    // Booleans are bound as 1 for true and 0 for false.
    val _tmp_1: Int = if (entity.imageFromBody) 1 else 0
    statement.bindLong(7, _tmp_1.toLong())
    val _tmpEnclosureLink: String? = entity.enclosureLink
    if (_tmpEnclosureLink == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpEnclosureLink)
    }
    val _tmpEnclosureType: String? = entity.enclosureType
    if (_tmpEnclosureType == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpEnclosureType)
    }
    val _tmpAuthor: String? = entity.author
    if (_tmpAuthor == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpAuthor)
    }
    // pub_date takes the text from the value's toString and does not go through Converters, unlike
    // first_synced_time, primary_sort_time, read_time and block_time.
    val _tmpDateCrusher: String? = entity.pubDate?.toString()
    if (_tmpDateCrusher == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpDateCrusher)
    }
    val _tmpLink: String? = entity.link
    if (_tmpLink == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpLink)
    }
    val _tmp_2: Int = if (entity.unread) 1 else 0
    statement.bindLong(13, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.notified) 1 else 0
    statement.bindLong(14, _tmp_3.toLong())
    // A null feedId overwrites any stored feed_id with NULL.
    val _tmpFeedId: Long? = entity.feedId
    if (_tmpFeedId == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpFeedId)
    }
    val _tmpDateCrusher_1: Long? = Converters.dateToLong(entity.firstSyncedTime)
    if (_tmpDateCrusher_1 == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpDateCrusher_1)
    }
    val _tmpDateCrusher_2: Long? = Converters.dateToLong(entity.primarySortTime)
    if (_tmpDateCrusher_2 == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpDateCrusher_2)
    }
    val _tmp_4: Int = if (entity.pinned) 1 else 0
    statement.bindLong(18, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.bookmarked) 1 else 0
    statement.bindLong(19, _tmp_5.toLong())
    val _tmp_6: Int = if (entity.fulltextDownloaded) 1 else 0
    statement.bindLong(20, _tmp_6.toLong())
    val _tmpDateCrusher_3: Long? = Converters.dateToLong(entity.readTime)
    if (_tmpDateCrusher_3 == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpDateCrusher_3)
    }
    statement.bindLong(22, entity.wordCount.toLong())
    statement.bindLong(23, entity.wordCountFull.toLong())
    val _tmpDateCrusher_4: Long? = Converters.dateToLong(entity.blockTime)
    if (_tmpDateCrusher_4 == null) {
      statement.bindNull(24)
    } else {
      statement.bindLong(24, _tmpDateCrusher_4)
    }
    // Position 25 is the WHERE id, bound again from entity.id. For example, an entity with id 7
    // updates only the row whose id is 7, and nothing at all if no such row exists.
    statement.bindLong(25, entity.id)
  }
}
