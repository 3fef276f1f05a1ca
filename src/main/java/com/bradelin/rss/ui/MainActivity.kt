package com.bradelin.rss.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.about.AboutScaffold
import app.actions.SwitchLambda
import app.common.CompanyPageLauncher
import app.di2.appEntryPoint
import app.swipeable.EditFeedCallbacks
import app.ui.LocalSizeClass
import com.bradelin.rss.ui.compose.editfeed.EditFeedScreen
import com.bradelin.rss.ui.compose.feed.ALL_ITEMS
import com.bradelin.rss.ui.compose.feed.FeedScreen
import com.bradelin.rss.ui.compose.feedarticle.ArticleScreen
import com.belvinex.shared.viewmodel.InterstitialAdViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The main screen: MainContent's routes under the app theme (MainActivityContent), reached also through deep
 * links, and the interstitial ad of the launcher configuration.
 */
class MainActivity : Hilt_MainActivity() {

    val adViewModel: InterstitialAdViewModel by viewModels()

    lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        setContent(content = composableLambdaInstance(-737602609, true, MainActivityContent(this, 1)) as @Composable () -> Unit)
        adViewModel.showRequested = true
        lifecycleScope.launch {
            adViewModel.onAdReady(this@MainActivity, appEntryPoint().preferenceStorage().launcherConfig.first()?.interstitial)
        }
    }

    /**
     * The routes: `feed?id={id}` (deep link https://reader.example/feed?id={id}; -10 is all items), `edit_feed/{id}`,
     * `article/{id}` and `about` (deep link feeder://about), under the window's size class (LocalSizeClass).
     * A new intent's deep link is followed too (SwitchLambda else-branch).
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    fun MainContent() {
        val navController = rememberNavController().also { navController = it }
        @Suppress("UNCHECKED_CAST")
        DisposableEffect(navController, effect = SwitchLambda(9, this, navController) as DisposableEffectScope.() -> DisposableEffectResult)
        CompositionLocalProvider(LocalSizeClass provides calculateWindowSizeClass(this)) {
            NavHost(navController, startDestination = "feed?id={id}") {
                composable(
                    "feed?id={id}",
                    arguments = listOf(navArgument("id") { type = NavType.LongType; defaultValue = ALL_ITEMS }),
                    deepLinks = listOf(navDeepLink { uriPattern = "https://reader.example/feed?id={id}" }),
                ) {
                    FeedScreen(navController)
                }
                composable("edit_feed/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) {
                    EditFeedScreen({ navController.popBackStack() }, EditFeedCallbacks { navController.popBackStack() })
                }
                composable("article/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) {
                    ArticleScreen({ navController.popBackStack() }, { navController.navigate("feed?id=$it") })
                }
                composable("about", deepLinks = listOf(navDeepLink { uriPattern = "feeder://about" })) {
                    AboutScaffold(CompanyPageLauncher(this@MainActivity))
                }
            }
        }
    }

    /** An interstitial loaded: it shows if the screen asked for one and none is showing (MainActivityAction). */
    fun continueAfterAd() {
        val model = adViewModel
        if (!model.showRequested || model.isAdShowing) return
        model.csjFullScreenAd?.let {
            model.isAdShowing = true
            it.showFullScreenVideoAd(this)
            return
        }
        model.gdtInterstitialAd?.let {
            model.isAdShowing = true
            it.show()
        }
    }
}
