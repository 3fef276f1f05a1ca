package com.bradelin.rss.model

import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.jsoup.Jsoup
import java.io.IOException
import java.net.URL

/**
 * Fetches feeds, and the pages that link them, over the app's HTTP client; parses RSS and Atom with
 * ROME. Calls block: run them on Dispatchers.IO.
 */
class FeedParser(private val client: OkHttpClient) {
    /** The body of [url]. User info in the URL answers a server's 401 as basic credentials. */
    fun fetch(url: URL): ByteArray {
        val httpUrl = url.toString().toHttpUrl()
        val client = if (httpUrl.username.isEmpty()) client else client.newBuilder()
            .authenticator(CredentialsAuthenticator(Credentials.basic(httpUrl.username, httpUrl.password), 0))
            .build()
        client.newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return response.body!!.bytes()
        }
    }

    /** [body] as an RSS or Atom feed; throws when it is none. */
    fun parseFeed(body: ByteArray): SyndFeed = SyndFeedInput().build(XmlReader(body.inputStream()))

    fun parseFeedUrl(url: URL): SyndFeed = parseFeed(fetch(url))

    /** The feeds that the HTML page [body] links with `<link rel="alternate">`, as absolute URLs. */
    fun findFeedLinks(body: ByteArray, baseUrl: URL): List<String> =
        Jsoup.parse(body.inputStream(), null, baseUrl.toString())
            .select("link[rel=alternate][type=application/rss+xml], link[rel=alternate][type=application/atom+xml]")
            .map { it.absUrl("href") }
            .filter { it.isNotEmpty() }
            .distinct()
}

/** Answers a server's 401 with [credentials]; gives up when they were sent already. */
fun authenticateServer(credentials: String, route: Route?, response: Response): Request? =
    if (response.request.header("Authorization") == credentials) null
    else response.request.newBuilder().header("Authorization", credentials).build()

/** Answers a proxy's 407 with [credentials]; gives up when they were sent already. */
fun authenticateProxy(credentials: String, route: Route?, response: Response): Request? =
    if (response.request.header("Proxy-Authorization") == credentials) null
    else response.request.newBuilder().header("Proxy-Authorization", credentials).build()
