/*
 * Imports feeds from an OPML stream. import runs at most once per view model. On the IO dispatcher
 * it parses the uri's stream with readOpml, inserts every feed through FeedRepository and
 * publishes true, or false when parsing or reading fails. readOpml walks the pull parser's events,
 * keeping a stack of outline titles that supplies each feed's tag.
 */
package uriscreen

import android.app.Application
import android.net.Uri
import android.util.Xml
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.db.Feed
import app.feed.FeedRepository
import app.util.parseUrlOrNull
import com.bradelin.rss.FeederApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream

/** The import of an OPML file: its feeds are stored, tagged with the outline they are nested in. */
class UriScreenViewModel(application: Application) : AndroidViewModel(application) {
    /** null until an import ran, then true when the file was OPML and its feeds are stored. */
    val imported = MutableStateFlow<Boolean?>(null)
    private var started = false

    fun import(uri: Uri) {
        // Set before launching, so a rerun effect or a second uri does not start another import.
        if (started) return
        started = true
        val app = getApplication<FeederApplication>()
        viewModelScope.launch(Dispatchers.IO) {
            imported.value = try {
                val feeds = app.contentResolver.openInputStream(uri)!!.use { readOpml(it) }
                val cache = FeedRepository(app.database)
                feeds.forEach { cache.insert(it) }
                true
            } catch (e: XmlPullParserException) {
                false
            } catch (e: IOException) {
                false
            }
        }
    }
}

/** The feeds (outlines with an xmlUrl) of an OPML document; an outline without one names the tag of those inside it. */
fun readOpml(input: InputStream): List<Feed> {
    val parser = Xml.newPullParser()
    parser.setInput(input, null)
    parser.nextTag()
    // A document whose first tag is not opml throws here, so the import ends false.
    parser.require(XmlPullParser.START_TAG, null, "opml")
    val tags = ArrayList<String?>()
    val feeds = ArrayList<Feed>()
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.name != "outline") continue
        if (parser.eventType == XmlPullParser.END_TAG) {
            // Each outline end pops the entry that its start pushed.
            tags.removeAt(tags.size - 1)
            continue
        }
        if (parser.eventType != XmlPullParser.START_TAG) continue
        val title = parser.getAttributeValue(null, "title") ?: parser.getAttributeValue(null, "text") ?: ""
        val url = parser.getAttributeValue(null, "xmlUrl")?.let { parseUrlOrNull(it) }
        if (url != null) {
            // The tag is the innermost enclosing outline without a feed url: for a feed inside
            // "Tech" inside "News", the tag is "Tech".
            feeds += Feed().apply { this.title = title; this.url = url; tag = tags.lastOrNull { it != null } ?: "" }
        }
        // Feeds push null so that every outline pushes exactly once and the stack stays balanced;
        // the nulls are skipped when tagging.
        tags += if (url == null) title else null
    }
    return feeds
}
