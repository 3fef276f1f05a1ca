package com.bradelin.rss.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import app.provider.ProviderUris
import com.bradelin.rss.FeederApplication

/**
 * Read-only access to the feeds and feed_items tables at the URIs of ProviderUris. Selection
 * values are bound as parameters.
 */
class RSSContentProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        val table = when (uri) {
            ProviderUris.feedsUri -> "feeds"
            ProviderUris.feedItemsUri -> "feed_items"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        val query = SupportSQLiteQueryBuilder.builder(table)
            .columns(projection?.let { arrayOf(*it) })
            .selection(selection, selectionArgs)
            .orderBy(sortOrder)
            .create()
        val database = (context!!.applicationContext as FeederApplication).database
        return database.openHelper.readableDatabase.query(query)
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
