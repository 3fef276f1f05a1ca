package com.bradelin.rss.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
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
    private val tables = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(ProviderUris.feedsUri.authority, "feeds", 0)
        addURI(ProviderUris.feedItemsUri.authority, "feed_items", 1)
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        val table = when (tables.match(uri)) {
            0 -> "feeds"
            1 -> "feed_items"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        val query = SupportSQLiteQueryBuilder.builder(table)
            .columns(projection?.let { arrayOf(*it) })
            .selection(selection, selectionArgs)
            .orderBy(sortOrder)
            .create()
        val database = (context!!.applicationContext as FeederApplication).database
        return database.openHelper.readableDatabase.query(query).apply { setNotificationUri(context!!.contentResolver, uri) }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
