/*
 * Content URIs for the provider's feeds and feed items, built by appending a path to one
 * authority.
 */
package app.provider

import android.net.Uri

object ProviderUris {
    val feedsUri: Uri = Uri.parse("content://com.bradelin.rss.provider")
        .run { Uri.withAppendedPath(this, "feeds") }

    val feedItemsUri: Uri = Uri.parse("content://com.bradelin.rss.provider")
        .run { Uri.withAppendedPath(this, "feed_items") }
}
