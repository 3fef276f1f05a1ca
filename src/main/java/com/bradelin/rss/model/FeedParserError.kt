package com.bradelin.rss.model

/** A search that found no feed: [url] could not be fetched, or it is no feed and links none. */
data class FeedParserError(val url: String)
