package com.bradelin.rss.ui.compose.feedarticle

/** The open article as the article screen's actions use it (share, go to feed, open enclosure) and its header. */
data class EditFeedState(
    val articleId: Long = 0L,
    val articleLink: String? = null,
    val articleTitle: String = "",
    val feedId: Long = 0L,
    val enclosure: Enclosure = Enclosure(),
    val feedTitle: String = "",
)

/** The article's enclosure (podcast file etc.); [present] false when it has none. */
data class Enclosure(val present: Boolean = false, val link: String = "")
