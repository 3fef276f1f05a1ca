/*
 * Holds the app-wide pieces that a sync and the article screen share: the HTTP client, the feed
 * parser, the loading flag and the open article. A sync runs RefreshTask with
 * refreshState.isLoading raised around it, and requestSync starts one in a background scope.
 * Article bodies are files under filesDir, one per key and item id. storeArticle writes them, both
 * during a sync and when full text is fetched. loadArticleText reads such a file, fetching and
 * storing full text on first use, and publishes the result through selection.text for the screen
 * to observe.
 */
package app.feed

import android.content.Context
import app.di2.AppSingletonComponent
import app.di2.MeteredCacheInterceptor
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.model.FeedParser
import com.bradelin.rss.ui.compose.settings.SettingsViewModel
import data.ArticleKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The app's repository, one per application ([FeederApplication.repository]). */
class ArticleRepository(val app: FeederApplication) {
    /** On: on a metered network, feeds are answered from the HTTP cache only. */
    val meteredSetting = SettingState(app.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE).getBoolean(SettingsViewModel.PREF_METERED_CACHE_ONLY, false))

    /** Loading while a sync runs. */
    val refreshState = FeedStateHolder()

    /**
     * Kotlin runs property initializers in declaration order, so when this is handed to the
     * interceptor, meteredSetting and refreshState are set but the properties below are not yet.
     * Responses are cached in cacheDir/http, up to 10 MiB.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(app.cacheDir, "http"), 10L * 1024 * 1024))
        .addInterceptor(MeteredCacheInterceptor(this, app))
        .build()

    val feedParser = FeedParser(httpClient)

    /**
     * The SupervisorJob means one failed sync does not cancel the other jobs launched here, and
     * the IO dispatcher suits the blocking database and network work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Refreshes feed [feedId], or every feed when the id is not a feed's (0, -10 for all items). */
    suspend fun sync(feedId: Long) {
        // The finally resets the flag on failure or cancellation too, so the screen never stays in
        // the loading state.
        refreshState.isLoading.value = true
        try {
            RefreshTask(this).run(feedId)
        } finally {
            refreshState.isLoading.value = false
        }
    }

    /** Starts [sync] in the application's scope and returns at once. */
    fun requestSync(feedId: Long): Job = scope.launch { sync(feedId) }

    /** The article the reader has open, and its loaded text. */
    val selection = ArticleSelection()

    /**
     * For example, id 42 gives filesDir/<key.dir>/42.html, so each key has its own folder.
     */
    private fun articleFile(key: ArticleKey, id: Long) = File(File(app.filesDir, key.dir), "$id.html")

    /** Keeps [html] as the [key] text of article [id]. */
    fun storeArticle(key: ArticleKey, id: Long, html: String) = articleFile(key, id).run {
        // Creates the key's folder on the first write; writeText replaces any file already there.
        parentFile?.mkdirs()
        writeText(html)
    }

    /** [loadArticleText] called with the caller's continuation (ArticleLoadCoroutine): the result, or COROUTINE_SUSPENDED. */
    fun loadArticle(key: ArticleKey, id: Long, url: String, continuation: Continuation<Any?>): Any? =
        suspend { loadArticleText(key, id, url) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Puts the [key] text of article [id] in [selection]. The full text is fetched from [url] the first time, kept, and
     * the article marked as full text downloaded; a page that can't be had leaves the text shown as it is.
     */
    suspend fun loadArticleText(key: ArticleKey, id: Long, url: String) {
        val file = articleFile(key, id)
        val html = withContext(Dispatchers.IO) {
            // Full text is fetched only while no file exists, so once stored it is never fetched
            // again; other keys only read.
            if (key == ArticleKey.FULL_TEXT && !file.exists()) {
                val page = runCatching {
                    // Any exception or non-success status gives null, which makes the whole block
                    // null and leaves selection untouched.
                    httpClient.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body!!.string() else null }
                }.getOrNull() ?: return@withContext null
                val body = Jsoup.parse(page, url).body()
                storeArticle(key, id, body.html())
                app.database.feedItemDao().markAsFullTextDownloaded(id)
                // Words are counted by splitting on single spaces and dropping blanks: "a  b c"
                // splits into a, "", b, c and counts 3.
                app.database.feedItemDao().updateWordCountFull(id, body.text().split(' ').count { it.isNotBlank() })
            }
            // A missing file gives "", so a key with nothing stored still replaces the shown text
            // with an empty one.
            if (file.exists()) file.readText() else ""
        }
        if (html != null) selection.text.value = ArticleText(id, html, key)
    }
}

/** A setting's current value; whoever owns the setting writes [stateFlow]. */
class SettingState(initial: Boolean) {
    val stateFlow = MutableStateFlow(initial)
}
