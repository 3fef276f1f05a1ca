/*
 * Pairs each kind of article text with its directory name; ArticleLoadCoroutine receives one of
 * these keys.
 */
package data

/** Which stored text of an article to load: the feed's body, or the full text of the article's page; [dir] is where it is kept. */
enum class ArticleKey(val dir: String) {
    FEED("articles"),
    FULL_TEXT("fulltext"),
}
