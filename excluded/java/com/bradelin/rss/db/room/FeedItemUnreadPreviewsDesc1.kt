/*
 * Declares a Room LimitOffsetPagingSource of PreviewItem whose only constructor is protected and
 * parameterless. As a result, a subclass is the only way to obtain an instance.
 */
package com.bradelin.rss.db.room

import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import com.bradelin.rss.model.PreviewItem

@Suppress(names = ["DEPRECATION", "KotlinRedundantDiagnosticSuppress"])
internal class FeedItemUnreadPreviewsDesc1 protected constructor() :
    LimitOffsetPagingSource<PreviewItem>(null!!, null!!, null!!) {
  protected suspend override fun convertRows(query: RoomRawQuery, itemCount: Int): List<PreviewItem>
      {
    throw NullPointerException()
  }
}
