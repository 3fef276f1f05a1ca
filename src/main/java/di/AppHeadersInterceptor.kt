/*
 * An OkHttp interceptor. It compares each request's host with the host parsed once from baseUrl
 * and adds the headers only on a match.
 */
package di

import api.AppHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app headers to requests for the app's own server (the host of [baseUrl]) and to no other host. */
class AppHeadersInterceptor(private val baseUrl: String, private val appHeaders: AppHeaders) : Interceptor {
    /**
     * Parsed once at construction; toHttpUrl throws when baseUrl is not a valid HTTP URL.
     */
    private val host = baseUrl.toHttpUrl().host

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host != host) return chain.proceed(request)
        val builder = request.newBuilder()
        // header replaces any existing value of that name instead of adding a second one.
        appHeaders.headers().forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
