package app.state

import app.model.FeedEntry
import holders.ItemsHolder

/** The feeds a feed list shows (the feed screen's dialogs); as an ItemsHolder its items are these feeds. */
data class FeedsState(val items: List<FeedEntry>) : ItemsHolder(items)
