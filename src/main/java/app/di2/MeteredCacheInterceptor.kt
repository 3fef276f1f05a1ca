/*
 * OkHttp interceptor that, when the metered setting is on and the active network is metered,
 * rewrites each request to be answered only from the HTTP cache, accepting any age or staleness;
 * otherwise the request passes through unchanged.
 */
package app.di2

import app.feed.ArticleRepository

import android.content.Context
import android.net.ConnectivityManager

import com.bradelin.rss.FeederApplication

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class MeteredCacheInterceptor(@JvmField val appSettings: ArticleRepository, @JvmField val app: FeederApplication) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 1 = use the network, 0 = answer only from the cache on a metered connection
        val connectivity: Int
        if (appSettings.meteredSetting.stateFlow.value) {
            // The setting is read on every request, so a change applies to the next call; a
            // missing ConnectivityManager counts as unmetered.
            val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivity = if (!(connectivityManager?.isActiveNetworkMetered ?: false)) 1 else 0
        } else {
            connectivity = 1
        }

        val request = when (connectivity) {
            1 -> chain.request()

            // With onlyIfCached, OkHttp returns a 504 instead of using the network when nothing is
            // cached.
            0 -> chain.request().newBuilder()
                .cacheControl(
                    CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(Int.MAX_VALUE, TimeUnit.SECONDS)
                        .maxAge(Int.MAX_VALUE, TimeUnit.SECONDS)
                        .build()
                )
                .build()

            else -> throw NoWhenBranchMatchedException()
        }
        return chain.proceed(request)
    }
}
