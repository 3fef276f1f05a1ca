package com.bradelin.rss.ui.compose.searchfeed

/** A feed that a search found. */
data class SearchResult(val title: String, val url: String, val description: String, val feedImage: String)
