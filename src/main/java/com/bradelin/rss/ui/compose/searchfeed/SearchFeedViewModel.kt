/*
 * Looks up feeds for the add-feed screen. search clears the results, then runs find on the IO
 * dispatcher. find either parses the fetched URL as a feed or, failing that, follows the feed
 * links found in the page, turning each failure into a FeedParserError. results and isSearching
 * are the state the screen collects.
 */
package com.bradelin.rss.ui.compose.searchfeed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.util.parseUrlOrNull
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.model.FeedParserError
import com.rometools.rome.feed.synd.SyndFeed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URL

/** Finds the feeds that a shared text is, or that the page it names links. */
class SearchFeedViewModel(application: Application) : AndroidViewModel(application) {
    private val parser = (application as FeederApplication).repository.feedParser

    /** [SearchResult]s for the feeds found, a [FeedParserError] for each URL that gave none. */
    val results = MutableStateFlow<List<Any>>(emptyList())
    val isSearching = MutableStateFlow(false)

    fun search(text: String) {
        // Cleared first, so the old results disappear while the new search runs.
        results.value = emptyList()
        isSearching.value = true
        viewModelScope.launch(Dispatchers.IO) {
            results.value = find(text.trim())
            isSearching.value = false
        }
    }

    private fun find(text: String): List<Any> {
        // Text that does not parse as a URL yields a single error carrying the text itself.
        val url = parseUrlOrNull(text) ?: return listOf(FeedParserError(text))
        val body = try {
            // A failed fetch also gives an error with the typed text, not the parsed URL.
            parser.fetch(url)
        } catch (e: Exception) {
            return listOf(FeedParserError(text))
        }
        return try {
            // When the body parses as a feed, there is one result under the searched URL.
            listOf(result(url, parser.parseFeed(body)))
        } catch (e: Exception) {
            // Otherwise each linked feed is fetched and parsed on its own, so a bad link becomes
            // its own error row without dropping the others. A page with no links yields one error
            // for the URL.
            parser.findFeedLinks(body, url).map { link ->
                try {
                    result(URL(link), parser.parseFeedUrl(URL(link)))
                } catch (e: Exception) {
                    FeedParserError(link)
                }
            }.ifEmpty { listOf(FeedParserError(url.toString())) }
        }
    }

    /**
     * A missing title falls back to the URL; a missing description or image falls back to an empty
     * string.
     */
    private fun result(url: URL, feed: SyndFeed) =
        SearchResult(feed.title ?: url.toString(), url.toString(), feed.description ?: "", feed.image?.url ?: "")
}
