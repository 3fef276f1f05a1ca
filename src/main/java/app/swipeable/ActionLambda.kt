/*
 * Packs many small zero-argument actions into one Function0 class. The constructor captures a
 * branch number and two untyped values, and invoke casts those values to the types that branch
 * expects, then runs it. The branches cover UI callbacks (refresh, navigation, search-result
 * clicks, sharing, opening enclosures), object creation (a drawer state, image candidates, a
 * paging source over a nav-drawer SQL query) and one check over a selection map. Nothing is
 * checked up front, so a switchId paired with the wrong arguments fails with a ClassCastException
 * only when invoke runs.
 */
package app.swipeable

import android.content.Intent
import androidx.compose.material3.DrawerValue
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import app.model.FeedEntry
import app.state.FeedsState
import kotlin.math.roundToInt

/**
 * Runs one of several captured actions, chosen by [switchId], using the two captured values.
 */
class ActionLambda(
    val switchId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Fixes switchId to 1 and the initial value to Closed, so invoke builds a DrawerState that
     * starts closed and uses the given confirmation callback.
     */
    constructor(confirmStateChange: (DrawerValue) -> Boolean) : this(1, DrawerValue.Closed, confirmStateChange)

    /**
     * Each call casts the captured arguments again. Branches that build objects return a new one
     * on every call, and callback branches return Unit.
     */
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val onRefresh = firstArg as kotlin.jvm.functions.Function0<*>
            val manuallyTriggeredRefresh = secondArg as androidx.compose.runtime.MutableState<Boolean>
            // The flag is set before onRefresh runs, so the refresh already sees it marked as
            // manually triggered.
            manuallyTriggeredRefresh.value = true
            onRefresh()
            Unit
        }

        1 -> {
            val initialValue = firstArg as DrawerValue
            val confirmStateChange = secondArg as (DrawerValue) -> Boolean
            androidx.compose.material3.DrawerState(initialValue, confirmStateChange)
        }

        2 -> {
            val density = firstArg as androidx.compose.ui.unit.Density
            val maxWidthHolder = secondArg as androidx.compose.foundation.layout.BoxWithConstraintsScope
            // Converts the box's max width from dp to pixels with the captured density, rounds it
            // and caps it at 2000. For example, 400dp at density 2.75 gives 1100, while 800dp at
            // density 3 gives 2400, which is returned as 2000.
            kotlin.math.min(density.run { maxWidthHolder.maxWidth.toPx() }.roundToInt(), 2000)
        }

        3 -> {
            val baseUrl = firstArg as String
            val element = secondArg as org.jsoup.nodes.Element
            // Gathers the element's srcset, absolute src, data-img-url, width and height. A width
            // or height that is missing or not an integer becomes null through toIntOrNull.
            app.html.ui.ImageCandidates(
                requestUrl = baseUrl,
                srcset = element.attr("srcset") ?: "",
                linkSrc = element.attr("abs:src") ?: "",
                imgUrl = element.attr("data-img-url") ?: "",
                width = element.attr("width").toIntOrNull(),
                height = element.attr("height").toIntOrNull(),
            )
        }

        4 -> {
            val onLinkClick = firstArg as kotlin.jvm.functions.Function1<Any?, Unit>
            onLinkClick((secondArg as app.links.ClickableLink).url)
            Unit
        }

        5 -> {
            val editFeedScreenViewModel = firstArg as com.bradelin.rss.ui.compose.editfeed.EditFeedScreenViewModel
            val onOk = secondArg as app.swipeable.EditFeedCallbacks
            editFeedScreenViewModel.saveAndRequestSync(app.ui.draggable.SaveAndSyncCallback(onOk, 1))
            Unit
        }

        6 -> {
            val createFeedScreenViewModel = firstArg as com.bradelin.rss.ui.compose.editfeed.CreateFeedScreenViewModel
            val onOk = secondArg as kotlin.jvm.functions.Function1<Any?, Unit>
            createFeedScreenViewModel.saveAndRequestSync(app.ui.draggable.SaveAndSyncCallback(onOk, 2))
            Unit
        }

        7 -> {
            val viewState = firstArg as androidx.compose.runtime.State<com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewState>
            val activityLauncher = secondArg as Lazy<*>
            // Shares only when the article id is above zero; otherwise the branch does nothing.
            if (viewState.value.articleId > 0L) {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // The link extra is added only when a link exists, but the title extra is
                    // always put, even when it is null.
                    if (viewState.value.articleLink != null) {
                        putExtra(Intent.EXTRA_TEXT, viewState.value.articleLink)
                    }
                    putExtra(Intent.EXTRA_TITLE, viewState.value.articleTitle)
                    type = "text/plain"
                }
                (activityLauncher.value as app.util.SharingLauncher).startActivity(
                    false,
                    Intent.createChooser(shareIntent, null),
                )
            }

            Unit
        }

        8 -> {
            val onNavigateToFeed = firstArg as kotlin.jvm.functions.Function1<Any?, Unit>
            val viewState = secondArg as androidx.compose.runtime.State<com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewState>
            onNavigateToFeed(viewState.value.feedId)
            Unit
        }

        9 -> {
            val viewState = firstArg as com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewState
            val activityLauncher = secondArg as Lazy<*>
            // Opens the enclosure link only when the enclosure is marked present.
            viewState.enclosure.takeIf { it.present }?.let {
                (activityLauncher.value as app.util.SharingLauncher).openLink(it.link, true)
            }
            Unit
        }

        10 -> {
            val onClick = firstArg as kotlin.jvm.functions.Function1<Any?, Unit>
            val error = secondArg as com.bradelin.rss.model.FeedParserError
            // Turns a parser error into a search result whose first two fields are both the failed
            // URL and whose last two are empty. It then passes that result to onClick, just as
            // branch 11 passes a normal result.
            onClick(
                com.bradelin.rss.ui.compose.searchfeed.SearchResult(
                    error.url,
                    error.url,
                    "",
                    "",
                ),
            )
            Unit
        }

        11 -> {
            val onClick = firstArg as kotlin.jvm.functions.Function1<Any?, Unit>
            val result = secondArg as com.bradelin.rss.ui.compose.searchfeed.SearchResult
            onClick(result)
            Unit
        }

        12 -> {
            val repository = firstArg as app.feed.FeedRepository
            val expandedTags = secondArg as Set<String>
            // Builds the nav-drawer query by hand. It returns one total row (id -10), one starred
            // row (id -20), one row per non-empty tag and the feed rows. These are merged with
            // union and ordered by section, then tag, then tag row before its feeds, then title.
            val feedDaoImpl = repository.feedDao() as app.db.FeedDao
            val statementBuilder0 = newStringBuilder()
            statementBuilder0.append(
                "\n" +
                    "            -- all items\n" +
                    "            select -10 as id, '' as display_title, '' as tag, '' as image_url, sum(unread) as unread_count, 0 as expanded, 0 as sort_section, 0 as sort_tag_or_feed\n" +
                    "            from feeds_with_items_for_nav_drawer\n" +
                    "            -- starred\n" +
                    "            union\n" +
                    "            select -20 as id, '' as display_title, '' as tag, '' as image_url, sum(bookmarked) as unread_count, 0 as expanded, 1 as sort_section, 0 as sort_tag_or_feed\n" +
                    "            from feeds_with_items_for_nav_drawer\n" +
                    "            where bookmarked\n" +
                    "            -- tags\n" +
                    "            union\n" +
                    "            select 0 as id, tag as display_title, tag, '' as image_url, sum(unread) as unread_count, tag in (",
            )
            // Each IN list gets one placeholder per expanded tag. The first list marks which tag
            // rows are expanded. The second lets a feed appear only when it is untagged or under
            // an expanded tag.
            val bindingArgsCount = expandedTags.size
            appendPlaceholders(statementBuilder0, bindingArgsCount)
            statementBuilder0.append(
                ") as expanded, 2 as sort_section, 0 as sort_tag_or_feed\n" +
                    "            from feeds_with_items_for_nav_drawer\n" +
                    "            where tag is not ''\n" +
                    "            group by tag\n" +
                    "            -- feeds\n" +
                    "            union\n" +
                    "            select feed_id as id, display_title, tag, image_url, sum(unread) as unread_count, 0 as expanded, case when tag is '' then 3 else 2 end as sort_section, 1 as sort_tag_or_feed\n" +
                    "            from feeds_with_items_for_nav_drawer\n" +
                    "            where tag is '' or tag in (",
            )
            val bindingArgsCount2 = expandedTags.size
            appendPlaceholders(statementBuilder0, bindingArgsCount2)
            statementBuilder0.append(")")
            statementBuilder0.append(
                "\n" +
                    "            group by feed_id\n" +
                    "            -- sort them\n" +
                    "            order by sort_section, tag, sort_tag_or_feed, display_title\n",
            )
            statementBuilder0.append("        ")
            // The argument count covers both lists, so the tags {news, tech} give 4 arguments.
            val statement0 = RoomSQLiteQuery.acquire(statementBuilder0.toString(), bindingArgsCount + bindingArgsCount2)
            // The first list takes indices 1 to n. Both loops walk the same set, so each list is
            // bound with the same tags.
            var statementIndex0 = 1
            expandedTags.forEach {
                statement0.bindString(statementIndex0, it)
                ++statementIndex0
            }
            // The second list starts right after the first. With {news, tech} the first list uses
            // indices 1 and 2, and the second uses 3 and 4.
            var statementIndex1 = bindingArgsCount + 1
            expandedTags.forEach {
                statement0.bindString(statementIndex1, it)
                ++statementIndex1
            }
            // Returns a paging source built from the DAO, the bound statement, the DAO's database
            // and the name of the view the query reads.
            app.db.FeedPagingSource(
                feedDaoImpl,
                statement0,
                feedDaoImpl.__db,
                arrayOf("feeds_with_items_for_nav_drawer"),
            )
        }

        else -> {
            // Returns true only if every listed feed is marked true in the map. An id missing from
            // the map counts as false, and an empty feed list gives true.
            val feeds = firstArg as FeedsState
            val feedsToDelete = secondArg as androidx.compose.runtime.MutableState<Map<Long, Boolean>>
            (feeds.items as Iterable<FeedEntry>).all { feedsToDelete.value[it.id] ?: false }
        }
    }
}
