package com.bradelin.rss.ui.compose.editfeed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.db.Feed
import app.feed.FeedRepository
import app.ui.draggable.SaveAndSyncCallback
import app.util.parseUrlOrNull
import com.bradelin.rss.FeederApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The edit form of the feed whose id is the route's `id`. */
class EditFeedScreenViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    private val app = application as FeederApplication
    private val cache = FeedRepository(app.database)
    private val feedId: Long = savedStateHandle["id"]!!
    val state = MutableStateFlow(EditFeedState())

    init {
        viewModelScope.launch { cache.fetch(feedId)?.let { state.value = EditFeedState(it) } }
    }

    /** Stores the form in the feed, requests its sync, then calls [callback] with its id. */
    fun saveAndRequestSync(callback: SaveAndSyncCallback) {
        viewModelScope.launch {
            val feed = cache.fetch(feedId) ?: return@launch
            cache.store(state.value.applyTo(feed))
            app.repository.requestSync(feedId)
            callback(feedId)
        }
    }
}

/** The create form of the feed a search picked (route arguments `feedUrl`, `feedTitle`, `feedImage`). */
class CreateFeedScreenViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    private val app = application as FeederApplication
    private val feedTitle: String = savedStateHandle["feedTitle"] ?: ""
    private val feedImage: String = savedStateHandle["feedImage"] ?: ""
    val state = MutableStateFlow(EditFeedState(feedUrl = savedStateHandle["feedUrl"] ?: "", feedTitle = feedTitle))

    /** Stores the new feed, requests its sync, then calls [callback] with its id. */
    fun saveAndRequestSync(callback: SaveAndSyncCallback) {
        viewModelScope.launch {
            val feed = state.value.applyTo(Feed().apply { title = feedTitle; imageUrl = parseUrlOrNull(feedImage) })
            val id = FeedRepository(app.database).insert(feed)
            app.repository.requestSync(id)
            callback(id)
        }
    }
}
