/*
 * Pages PreviewItem rows for a raw query by extending Room's LimitOffsetPagingSource, which runs
 * the query one limit-and-offset page at a time and watches the given tables.
 */
package com.bradelin.rss.db.room

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import com.bradelin.rss.model.PreviewItem
import u1.FeedItemDao_Impl

@Suppress(names = ["DEPRECATION", "KotlinRedundantDiagnosticSuppress"])
internal class FeedItemPagingPreviewsSource(
  query: RoomRawQuery,
  val _dao: FeedItemDao_Impl,
  database: RoomDatabase,
  vararg tables: String
) : LimitOffsetPagingSource<PreviewItem>(
    sourceQuery = query,
    db = database,
    tables = *tables
) {
  /**
   * Each page is turned into PreviewItems by the DAO's FeedItemPreviewsCallable, on a read-only
   * connection taken outside a transaction from the DAO's database.
   */
  protected suspend override fun convertRows(query: RoomRawQuery, itemCount: Int): List<PreviewItem>
      = performSuspending(_dao.__db, true, false) { _connection ->
      val _result: List<PreviewItem> = _dao.FeedItemPreviewsCallable(query, _connection)
      _result
  }
}
