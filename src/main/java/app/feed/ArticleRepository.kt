package app.feed

import android.content.Context
import app.di2.AppModule
import app.di2.MeteredCacheInterceptor
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.model.FeedParser
import com.bradelin.rss.ui.compose.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

/** The app's repository, one per application ([FeederApplication.repository]). */
class ArticleRepository(val app: FeederApplication) {
    /** On: on a metered network, feeds are answered from the HTTP cache only. */
    val meteredSetting = SettingState(app.getSharedPreferences(AppModule.SETTINGS, Context.MODE_PRIVATE).getBoolean(SettingsViewModel.PREF_METERED_CACHE_ONLY, false))

    /** Loading while a sync runs, and when the last one ended. */
    val refreshState = FeedStateHolder()

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(app.cacheDir, "http"), 10L * 1024 * 1024))
        .addInterceptor(MeteredCacheInterceptor(this, app))
        .build()

    val feedParser = FeedParser(httpClient)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Refreshes feed [feedId], or every feed when the id is not a feed's (0, -10 for all items). */
    suspend fun sync(feedId: Long) {
        refreshState.isLoading.value = true
        try {
            RefreshTask(this).run(feedId)
        } finally {
            refreshState.isLoading.value = false
            refreshState.lastRefreshTime.value = java.time.Instant.now()
        }
    }

    /** Starts [sync] in the application's scope and returns at once. */
    fun requestSync(feedId: Long): Job = scope.launch { sync(feedId) }
}

/** A setting's current value; whoever owns the setting writes [stateFlow]. */
class SettingState<T>(initial: T) {
    val stateFlow = MutableStateFlow(initial)
}
