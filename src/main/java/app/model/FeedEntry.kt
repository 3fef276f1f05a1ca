package app.model

/** A feed as the delete-feeds dialog lists it. */
data class FeedEntry(val id: Long, val title: String)
