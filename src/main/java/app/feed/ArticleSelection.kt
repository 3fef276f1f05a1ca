/*
 * Holds what the reader screen observes: state starts at (0, "") and text stays null until a load
 * publishes an ArticleText.
 */
package app.feed

import data.ArticleKey
import kotlinx.coroutines.flow.MutableStateFlow

/** The article the reader has open: [state] is its (id, link), [text] its body as [ArticleRepository.loadArticle] loaded it. */
class ArticleSelection {
    val state = MutableStateFlow<Pair<Long, String>>(0L to "")
    val text = MutableStateFlow<ArticleText?>(null)
}

/** The loaded [key] text of article [id] as HTML ("" when none is stored). */
data class ArticleText(val id: Long, val html: String, val key: ArticleKey)
