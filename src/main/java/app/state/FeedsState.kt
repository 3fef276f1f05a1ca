package app.state

import app.model.FeedEntry

/** The feeds a feed list shows. */
data class FeedsState(val items: List<FeedEntry>)
