/*
 * Writes one FeedItemEntity into feed_items as a 24-column insert. Room compiles the text from
 * createQuery, then calls bind for each entity, so bind's positions 1 to 24 must stay in the same
 * order as the column list. Booleans become 1 or 0, nullable fields become NULL, the thumbnail
 * becomes JSON text, and four of the five time fields become integers through Converters.
 */
package com.bradelin.rss.db.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.bradelin.rss.model.ThumbnailImage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import u1.FeedItemEntity
import m1.Converters

internal class FeedItemInsertAdapter : EntityInsertAdapter<FeedItemEntity>() {
  /**
   * OR IGNORE skips, without an error, a row that would break a PRIMARY KEY or UNIQUE constraint,
   * so the row already stored stays as it was. nullif(?, 0) stores an id of 0 as NULL, while any
   * other id, say 42, is inserted as 42.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `feed_items` (`id`,`guid`,`title`,`plain_title`,`plain_snippet`,`image_url`,`image_from_body`,`enclosure_link`,`enclosure_type`,`author`,`pub_date`,`link`,`unread`,`notified`,`feed_id`,`first_synced_time`,`primary_sort_time`,`pinned`,`bookmarked`,`fulltext_downloaded`,`read_time`,`word_count`,`word_count_full`,`block_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: FeedItemEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.guid)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.plainTitle)
    statement.bindText(5, entity.plainSnippet)
    // A null image binds NULL. Otherwise the ThumbnailImage is encoded with the default Json
    // instance and its own serializer, so the column holds a JSON object as text.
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
    // SQLite has no boolean type, so true is bound as 1 and false as 0; unread, notified, pinned,
    // bookmarked and fulltextDownloaded are stored the same way.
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
    // pub_date is written as the text from the value's toString, whereas first_synced_time,
    // primary_sort_time, read_time and block_time are written as integers through
    // Converters.dateToLong.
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
    val _tmpFeedId: Long? = entity.feedId
    if (_tmpFeedId == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpFeedId)
    }
    // A null result from Converters.dateToLong binds NULL instead of a number.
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
    // The Int word counts are widened to Long for bindLong, and every Int fits in a Long.
    statement.bindLong(22, entity.wordCount.toLong())
    statement.bindLong(23, entity.wordCountFull.toLong())
    val _tmpDateCrusher_4: Long? = Converters.dateToLong(entity.blockTime)
    if (_tmpDateCrusher_4 == null) {
      statement.bindNull(24)
    } else {
      statement.bindLong(24, _tmpDateCrusher_4)
    }
  }
}
