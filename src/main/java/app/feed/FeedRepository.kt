/*
 * Thin layer over the feed DAO for screens; insert turns a constraint failure into the id of the
 * feed already stored under that URL.
 */
package app.feed

import android.database.sqlite.SQLiteConstraintException
import app.db.Feed
import app.db.FeedsDao
import com.bradelin.rss.db.room.AppDatabase

/** The feeds table as the screens use it. */
class FeedRepository(private val database: AppDatabase) {
    fun feedDao(): FeedsDao = database.feedDao()

    /** Stores a new feed and gives its id; a feed whose URL is stored already gives that feed's id. */
    suspend fun insert(feed: Feed): Long = try {
        feedDao().insertFeed(feed)
    } catch (e: SQLiteConstraintException) {
        // On a constraint error, the feed stored under this URL supplies the id that is returned.
        feedDao().loadFeedWithUrl(feed.url)!!.id
    }

    suspend fun fetch(id: Long): Feed? = feedDao().loadFeed(id)

    suspend fun store(feed: Feed) {
        feedDao().updateFeed(feed)
    }
}
