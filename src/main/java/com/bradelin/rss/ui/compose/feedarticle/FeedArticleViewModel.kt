/*
 * Loads one article for the article screen. On creation it reads the article row and its feed from
 * the database into viewState. It then publishes the article's id and link as the repository's
 * selection and starts loading the stored text. That text reaches the text flow only through the
 * repository's selection.text, filtered to this id. displayFullText repeats the same
 * select-then-load order for the full text. All reading aloud goes through one TTSStateHolder,
 * whose language comes from the saved setting and is changed by ttsOnSelectLanguage.
 */
package com.bradelin.rss.ui.compose.feedarticle

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.feed.ArticleRepository
import app.swipeable.LoadTtsLanguageCoroutine
import app.util.SettingsProvider
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.R
import com.bradelin.rss.model.TTSStateHolder
import data.ArticleKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.Instant
import java.util.Locale

/** The article whose id is the route's `id`: its state, its text (feed body or full text), reading it aloud. */
class FeedArticleViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    private val app = application as FeederApplication
    val repository: ArticleRepository = app.repository
    /**
     * The route must supply `id`; without it the non-null assertion throws when the view model is
     * built.
     */
    private val articleId: Long = savedStateHandle["id"]!!
    /**
     * Lazy, so SettingsProvider is built only when value is first read.
     */
    private val settings = lazy { SettingsProvider(app) }
    private val tts = TTSStateHolder(app)

    /** The article (id 0 while loading, and when there is no such article). */
    val viewState = MutableStateFlow(FeedArticleViewState())

    /** The article's loaded text, null until it is loaded. */
    val text = repository.selection.text.map { it?.takeIf { text -> text.id == articleId } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // LoadTtsLanguageCoroutine receives the lazy holder itself, not its value.
        viewModelScope.launch(block = LoadTtsLanguageCoroutine(settings))
        viewModelScope.launch {
            // When no row has this id, viewState keeps its defaults, articleId 0, which the screen
            // treats as no article.
            val article = app.database.feedItemDao().loadArticle(articleId)
            if (article != null) {
                // An article without a feedId skips the feed query, and viewState then gets feedId
                // 0.
                val feed = article.feedId?.let { app.database.feedDao().loadFeed(it) }
                // Example: customTitle "" with title "News" gives feedTitle "News", and
                // customTitle "Mine" gives "Mine"; no feed gives "".
                viewState.value = FeedArticleViewState(
                    article.id, article.link, article.plainTitle, article.feedId ?: 0L,
                    Enclosure(article.enclosureLink != null, article.enclosureLink ?: ""),
                    feedTitle = feed?.customTitle?.ifEmpty { feed.title } ?: "",
                )
            }
            // Set before load so that the loader and the text flow both see this article as
            // selected, since text drops any loaded text whose id differs. A missing article still
            // becomes the selection, with an empty link.
            repository.selection.state.value = articleId to (article?.link ?: "")
            // The full text is loaded first only when it was already downloaded; otherwise the
            // feed's own body is loaded.
            load(if (article?.fulltextDownloaded == true) ArticleKey.FULL_TEXT else ArticleKey.FEED)
        }
    }

    /**
     * ArticleLoadCoroutine is cast to launch's block type, and the suppression covers that
     * unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun load(key: ArticleKey) = viewModelScope.launch(block = ArticleLoadCoroutine(this, key, null) as suspend CoroutineScope.() -> Unit)

    /** Shows the full text of the article's page. */
    fun displayFullText() {
        // Uses the link from viewState, which is null until the article has loaded; a null link
        // gives an empty string.
        repository.selection.state.value = articleId to (viewState.value.articleLink ?: "")
        load(ArticleKey.FULL_TEXT)
    }

    /** The scaffold menu's Mark all as read: the article's feed. */
    fun markAllAsRead() {
        // Uses viewState's feedId, so before loading, or for an article without a feed, it passes
        // 0.
        viewModelScope.launch { app.database.feedItemDao().markFeedAsRead(viewState.value.feedId, Instant.now()) }
    }

    fun ttsPlay() {
        // Splits the loaded HTML into blocks and keeps the plain string of each text block, one
        // per paragraph. With no text loaded, it parses an empty string.
        val paragraphs = htmlBlocks(text.value?.html ?: "", "", Color.Unspecified).filterIsInstance<TextBlock>().map { it.text.text }
        // A saved language tag becomes a Locale; without a saved tag, null is passed.
        tts.play(paragraphs, settings.value.loaded[R.string.pref_last_used_tts_language]?.let { Locale.forLanguageTag(it) })
    }

    fun ttsPause() = tts.pause()

    fun ttsStop() = tts.stop()

    fun ttsSkipNext() = tts.skipNext()

    /** The languages to choose from while the choice is open, else null. */
    val languageChoice = MutableStateFlow<List<Locale>?>(null)

    /** A [Locale]: reads aloud in it from now on, also next time. null: offers the engine's languages ([languageChoice]); else closes them. */
    fun ttsOnSelectLanguage(language: Any?) {
        // null opens the choice, and the engine's languages reach languageChoice through the
        // callback.
        if (language == null) return tts.languages { languageChoice.value = it }
        // Any non-null value closes the choice. Only a Locale is then saved and applied, so any
        // other value just dismisses it.
        languageChoice.value = null
        if (language !is Locale) return
        // Saved as a language tag, which ttsPlay reads back on later sessions.
        settings.value.save(R.string.pref_last_used_tts_language, language.toLanguageTag())
        tts.setLanguage(language)
    }

    /**
     * Releases the speech engine when the view model is cleared.
     */
    override fun onCleared() = tts.shutdown()
}
