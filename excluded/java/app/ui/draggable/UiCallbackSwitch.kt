/*
 * A single-argument callback whose case is chosen by variant, with first and second cast to
 * whatever that case captured. The cases cover dragging by animation deltas, adding feed query
 * parameters, hyperlink taps on annotated text, splash sheet dismissal, status bar colouring, the
 * import navigation route, new-intent listening, bulk feed selection and a flag callback. Variants
 * 4 and 6 return the DisposableEffectResult from onDispose; every other case falls through to
 * return Unit. A wrong argument type for the variant fails with ClassCastException.
 */
package app.ui.draggable

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.google.accompanist.systemuicontroller.SystemUiController
import com.bradelin.rss.ui.ImportOMPLFileActivity
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.ui.NavTransition
import com.bradelin.rss.ui.ScreenContent
import com.bradelin.rss.ui.compose.splash.SplashActivity
import com.umeng.commonsdk.UMConfigure
import entity.FeedItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import launcher.LauncherViewModelJob
import navigation.QueryBuilder
import navigation.TextLayoutCallback
import state.FeedsState

// Shared single-argument callback; the behaviour is picked by [variant].
class UiCallbackSwitch(
    val variant: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (this.variant) {
            // This uses the same delta scheme as AnchoredDragAnimation: first is the DragScope and
            // second keeps the last value sent between frames.
            0 -> {
                val value = (p1 as Animatable<Float, AnimationVector1D>).value
                val floatRef = this.second as Ref.FloatRef
                (this.first as DragScope).dragBy(value - floatRef.element)
                // Storing the new value makes the next frame send only its own increment.
                floatRef.element = p1.value
            }

            1 -> {
                val queryBuilder = p1 as QueryBuilder
                val feedTitle = this.first as String
                val feedImage = this.second as String
                queryBuilder.add(Pair("feedTitle", feedTitle))
                queryBuilder.add(Pair("feedImage", feedImage))
            }

            2 -> {
                val offset = (p1 as Int)
                val annotatedString = this.first as AnnotatedString
                // Looks only for a Hyperlink annotation covering the exact tapped offset. The
                // first match's item goes to the callback in second, and taps outside any link do
                // nothing.
                val annotation = annotatedString.getStringAnnotations("Hyperlink", offset, offset).firstOrNull()
                if (annotation != null) {
                    (this.second as (Any?) -> Any?).invoke(annotation.item)
                }
            }

            3 -> {
                val sheetState = this.first as SheetState
                val splashActivity = this.second as SplashActivity
                // Runs only once the sheet is no longer visible. It resets the launcher view
                // model, launches a LauncherViewModelJob in its scope and submits a granted policy
                // result.
                if (!sheetState.isVisible) {
                    splashActivity.launcherViewModel.resetState()
                    val model = splashActivity.launcherViewModel
                    model.resetState()
                    model.viewModelScope.launch(block = LauncherViewModelJob(model, null))
                    UMConfigure.submitPolicyGrantResult(splashActivity, true)
                }
            }

            4 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val systemUiController = this.first as SystemUiController
                val state = this.second as State<Color>
                // The colour is read from the State when the effect runs; the empty onDispose
                // leaves that colour in place after disposal.
                systemUiController.setStatusBarColor(state.value)
                return disposableEffectScope.onDispose { }
            }

            // Registers the import route, whose content is built from the activity in first and
            // the URI in second.
            5 -> {
                (p1 as NavGraphBuilder).composable(
                    route = "import",
                    enterTransition = TextLayoutCallback(29),
                    exitTransition = NavTransition(0),
                    popEnterTransition = NavTransition(1),
                    popExitTransition = NavTransition(2),
                    content = ScreenContent(this.first as ImportOMPLFileActivity, this.second as Uri, 1)
                )
            }

            6 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val activity = this.first as MainActivity
                // The listener is held in a local so that the very same instance can be removed
                // when the effect is disposed.
                val listener = androidx.fragment.app.b(this.second as NavHostController, 2)
                activity.addOnNewIntentListener(listener)
                return disposableEffectScope.onDispose {
                    activity.removeOnNewIntentListener(listener)
                }
            }

            7 -> {
                val allChecked = p1 as Boolean
                val feedsState = this.first as FeedsState
                val feedsToDelete = this.second as MutableState<Map<Any?, Boolean>>
                // The items are cast unchecked to FeedItem. The new map replaces the old one
                // wholesale, so duplicate ids collapse to one entry and an empty list clears all
                // selections.
                val parsedFeeds = feedsState.items as Iterable<FeedItem>
                // Every feed gets the same checked flag
                feedsToDelete.value = parsedFeeds.associateBy({ it.id }, { allChecked })
            }

            else -> {
                // Any variant outside 0 to 7 lands here: the flag goes to the callback in first,
                // then the state in second is set to false.
                val bool = (p1 as Boolean)
                (this.first as (Any?) -> Any?).invoke(bool)
                (this.second as MutableState<Boolean>).value = false
            }
        }
        return Unit
    }
}
