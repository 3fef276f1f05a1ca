/*
 * Builds the two-route graph of the share flow. The search route takes the shared text and
 * finishes the activity on close. On a pick, it navigates to the create route with the result's
 * url, title and image as query parameters. The create route reads those arguments and pops back
 * to search on cancel. On save it opens the new feed in MainActivity and finishes this activity.
 */
package navigation

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.bradelin.rss.ui.AddFeedFromShareActivity
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.ui.compose.editfeed.CreateFeedScreen
import com.bradelin.rss.ui.compose.searchfeed.SearchFeedView

/**
 * The share screen's graph: "search" for the shared text, then "create_feed" with the picked feed,
 * whose OK opens the new feed in the main screen. [variant] is the merged lambda's id; this graph
 * is its only one.
 */
class NavGraphLambda(
    private val activity: AddFeedFromShareActivity,
    private val sharedText: String,
    private val navController: NavHostController,
    private val variant: Int,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("search") {
            // Uri.Builder encodes each value, so a title with spaces or '&' reaches the route
            // arguments intact.
            SearchFeedView(sharedText, { result ->
                navController.navigate(
                    Uri.Builder().path("create_feed").appendQueryParameter("feedUrl", result.url)
                        .appendQueryParameter("feedTitle", result.title).appendQueryParameter("feedImage", result.feedImage)
                        .build().toString(),
                )
            }, activity::finish)
        }
        // Each of the three arguments has a default, so the route still matches when a query
        // parameter is absent.
        builder.composable(
            "create_feed?feedUrl={feedUrl}&feedTitle={feedTitle}&feedImage={feedImage}",
            listOf("feedUrl", "feedTitle", "feedImage").map { navArgument(it) { defaultValue = "" } },
        ) {
            CreateFeedScreen({ navController.popBackStack() }, { feedId ->
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/feed?id=$feedId"), activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
                // Finishing right after the start leaves the main screen in place of the share
                // flow.
                activity.finish()
            })
        }
    }
}
