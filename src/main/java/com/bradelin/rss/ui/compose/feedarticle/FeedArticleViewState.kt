package com.bradelin.rss.ui.compose.feedarticle

import app.state.FeedsState

/**
 * The open article as the article screen's actions use it (share, go to feed, open enclosure; articleId 0 = none, as on
 * the feed screen) and its toolbar ([feedTitle]), and the [feeds] that FeedArticleContent's edit and delete dialogs offer.
 */
data class FeedArticleViewState(
    val articleId: Long = 0L,
    val articleLink: String? = null,
    val articleTitle: String = "",
    val feedId: Long = 0L,
    val enclosure: Enclosure = Enclosure(),
    val feeds: FeedsState = FeedsState(emptyList()),
    val feedTitle: String = "",
)

/** The article's enclosure (podcast file etc.); [present] false when it has none. */
data class Enclosure(val present: Boolean = false, val link: String = "")
