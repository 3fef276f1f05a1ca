/*
 * Runs one sync for ArticleRepository.sync: run picks the feeds, refresh handles each one, and
 * notifyNewItems posts after all are done. Each feed is parsed and its entries are turned into
 * Article rows by toArticle. The rows are inserted, the new ones' bodies are stored as files, and
 * then the blocklist is applied to rows first synced at that feed's sync instant. The feed's
 * syncing flag is set for the length of refresh and cleared whether it succeeds or fails.
 */
package app.feed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.db.Article
import app.db.Feed
import app.util.parseUrlOrNull
import com.bradelin.rss.R
import com.bradelin.rss.model.ImageFromHTML
import com.bradelin.rss.model.NotificationChannels
import com.bradelin.rss.ui.MainActivity
import com.rometools.rome.feed.synd.SyndEntry
import data.ArticleKey
import org.jsoup.Jsoup
import java.time.Instant
import java.time.ZoneOffset

/**
 * One sync: fetches and parses each feed, stores the items it does not have yet, applies the
 * blocklist to them, then posts a notification per feed with notify on that got new items.
 */
class RefreshTask(private val repository: ArticleRepository) {
    private val app = repository.app
    private val database = app.database

    suspend fun run(feedId: Long) {
        // Only a positive id names one feed; an unknown positive id gives an empty list, and
        // notifyNewItems still runs.
        val feeds = if (feedId > 0) listOfNotNull(database.feedDao().loadFeed(feedId)) else database.feedDao().loadFeeds()
        // A feed that fails (network, not a feed) is skipped; the others still sync.
        feeds.forEach { runCatching { refresh(it) } }
        notifyNewItems()
    }

    private suspend fun refresh(feed: Feed) {
        val feedDao = database.feedDao()
        feedDao.setCurrentlySyncing(feed.id, true)
        try {
            val parsed = repository.feedParser.parseFeedUrl(feed.url)
            // One instant per feed: every new row gets it as firstSyncedTime, which is how the
            // blocklist call below finds this sync's rows.
            val now = Instant.now()
            // insertItems gives one id per entry, in entry order, which the zip below depends on.
            val ids = database.feedItemDao().insertItems(parsed.entries.map { it.toArticle(feed.id, now) })
            // The body of each new item is kept for the article screen (-1: the item was there already).
            ids.zip(parsed.entries).forEach { (id, entry) -> if (id > 0) repository.storeArticle(ArticleKey.FEED, id, entry.html) }
            database.blocklistDao().setItemBlockStatusForNewInFeed(feed.id, now)
            val imageUrl = (parsed.image?.url ?: parsed.icon?.url)?.let { parseUrlOrNull(it) }
            // A parsed feed with no title keeps its stored title and image; otherwise both are
            // rewritten when either one changed.
            if (parsed.title != null && (parsed.title != feed.title || imageUrl != feed.imageUrl)) {
                feed.title = parsed.title
                feed.imageUrl = imageUrl
                feedDao.updateFeed(feed)
            }
            // The last sync time is stamped only when every step above succeeded.
            feedDao.setCurrentlySyncingAndLastSync(feed.id, false, now)
        } catch (e: Exception) {
            feedDao.setCurrentlySyncing(feed.id, false)
            // Rethrown so that run's runCatching sees the failure and moves on to the next feed.
            throw e
        }
    }

    private fun SyndEntry.toArticle(feedId: Long, now: Instant) = Article().also {
        val body = Jsoup.parse(html, link ?: "")
        val text = body.text()
        // The identity falls back from a non-blank uri to link, then title, then "".
        it.guid = uri?.takeIf { uri -> uri.isNotBlank() } ?: link ?: title ?: ""
        it.title = title ?: ""
        it.plainTitle = Jsoup.parse(it.title).text()
        it.plainSnippet = text.take(200)
        it.wordCount = text.split(' ').count { word -> word.isNotBlank() }
        // Only an img whose src resolves to an absolute URL against the link counts; a width of
        // "100px" fails toIntOrNull and is kept as null.
        body.selectFirst("img[src]")?.takeIf { img -> img.absUrl("src").isNotEmpty() }?.let { img ->
            it.imageUrl = ImageFromHTML(img.absUrl("src"), img.attr("width").toIntOrNull(), img.attr("height").toIntOrNull())
            it.imageFromBody = true
        }
        enclosures.firstOrNull()?.let { enclosure ->
            it.enclosureLink = enclosure.url
            it.enclosureType = enclosure.type
        }
        it.author = author?.takeIf { author -> author.isNotBlank() }
        it.pubDate = (publishedDate ?: updatedDate)?.toInstant()?.atZone(ZoneOffset.UTC)
        it.link = link
        it.feedId = feedId
        it.firstSyncedTime = now
        // A missing or future date sorts at sync time: a pubDate one hour ahead of now gives now.
        it.primarySortTime = it.pubDate?.toInstant()?.takeIf { time -> time.isBefore(now) } ?: now
    }

    private val SyndEntry.html get() = contents.firstOrNull()?.value ?: description?.value ?: ""

    private suspend fun notifyNewItems() {
        val itemDao = database.feedItemDao()
        val ids = itemDao.getItemIdsToNotify()
        // With nothing to notify, no channel is created and nothing is marked.
        if (ids.isEmpty()) return
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannels.createFeederChannel(app.getString(R.string.notification_channel_new_items)))
        }
        // Items are grouped per feed, one notification each; a feed that can't be loaded is
        // skipped, but its items are still marked notified at the end.
        ids.mapNotNull { itemDao.loadArticle(it) }.groupBy { it.feedId ?: 0L }.forEach { (feedId, items) ->
            val feed = database.feedDao().loadFeed(feedId) ?: return@forEach
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/feed?id=$feedId"), app, MainActivity::class.java)
            val notification = NotificationCompat.Builder(app, "feederNotifications")
                .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
                .setContentTitle(feed.customTitle.ifEmpty { feed.title })
                .setContentText(if (items.size == 1) items[0].plainTitle else app.resources.getQuantityString(R.plurals.new_items, items.size, items.size))
                .setNumber(items.size)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, feedId.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                .build()
            // The feed id is both the notification id and the request code, so a later sync
            // replaces that feed's notification rather than adding another.
            manager.notify(feedId.toInt(), notification)
        }
        itemDao.setNotified(ids, true)
    }
}
