/*
 * Runs one of ten callback behaviours picked by caseId, with receiver and target as the objects
 * each branch acts on and the single argument as the event value. Every branch casts receiver,
 * target and the argument to the types it expects, so a mismatch throws ClassCastException. Branch
 * 7 and the final branch return an object for a DisposableEffect; all others return Unit.
 */
package app.actions

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.bradelin.rss.ui.ImportOMPLFileActivity
import com.bradelin.rss.ui.ImportScreenLambda
import com.bradelin.rss.ui.IntentListener
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.ui.MainActivityDisposable
import com.bradelin.rss.ui.NavCallbackFactory
import com.bradelin.rss.ui.compose.splash.SplashActivity
import com.bradelin.rss.ui.compose.theme.StatusBarColorDisposable
import com.belvinex.shared.livedata.SingleLiveEvent
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.umeng.commonsdk.UMConfigure
import com.google.accompanist.systemuicontroller.SystemUiController
import holders.ItemsHolder
import items.KeyedItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import scroll.ScrollOffsetState
import tasks.LaunchViewModelTask
import transitions.SlideTransitionFactory

/**
 * 按 [caseId] 分派的单参数回调。
 * @param caseId 选择要执行的分支
 * @property receiver 主体对象
 * @property target 次要对象，如 Observer、MutableState 或 Activity
 */
@OptIn(ExperimentalMaterial3Api::class)
class SwitchLambda(
    val caseId: Int,
    val receiver: Any,
    val target: Any
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Any caseId other than 0 to 8, negative values included, takes the final new-intent
        // branch.
        when (caseId) {
            0 -> {
                // compareAndSet clears the pending flag atomically, so one pending event reaches
                // the observer at most once; when the flag is already false nothing is delivered.
                if ((receiver as SingleLiveEvent<Any?>).pending.compareAndSet(true, false)) {
                    (target as Observer<Any?>).onChanged(p1)
                }
                return Unit
            }

            1 -> {
                val isVisible = p1 as Boolean
                val allItems = (receiver as ItemsHolder).availableItems as Iterable<KeyedItem>
                // Non-collection iterables get capacity 10, which the floor below raises to 16; 40
                // items give 40 and 5 items give 16.
                val capacity = (allItems as? Collection<*>)?.size ?: 10
                val selection = LinkedHashMap<Any?, Boolean>(if (capacity < 16) 16 else capacity)
                // Every key gets the same flag; duplicate keys keep one entry, and the map keeps
                // item order.
                for (item in allItems) {
                    selection[item.key] = isVisible
                }
                (target as MutableState<Map<Any?, Boolean>>).value = selection
                return Unit
            }

            2 -> {
                // The callback runs before the state is reset to false.
                val isVisible = p1 as Boolean
                (receiver as (Any?) -> Any?).invoke(isVisible)
                (target as MutableState<Boolean>).value = false
                return Unit
            }

            3 -> {
                val animatable = p1 as Animatable<*, *>
                // previous holds the last value applied, so only the change is dragged: previous
                // 10 and value 25 give dragBy(15), then previous becomes 25.
                val v = (animatable.value as Number).toFloat()
                val previous = target as Ref.FloatRef
                (receiver as DragScope)
                    .dragBy(v - previous.element)
                previous.element = (animatable.value as Number).toFloat()
                return Unit
            }

            // An offset of 120 and a stored value of 40 give a translationY of 80; the state value
            // is truncated to Int before subtracting.
            4 -> {
                (p1 as GraphicsLayerScope)
                    .translationY = (receiver as ScrollOffsetState)
                    .currentOffset() -
                        ((target as MutableState<*>)
                            .value as Number).toInt()
                return Unit
            }

            5 -> {
                // Equal start and end select the "Hyperlink" annotations covering the tapped
                // offset; only the first goes to target, and a tap on plain text does nothing.
                val value = p1 as Int
                ((
                    (receiver as AnnotatedString).getStringAnnotations(
                        "Hyperlink",
                        start = value,
                        end = value
                    )
                ).firstOrNull())?.let {
                    (target as (Any?) -> Any?).invoke(it.item)
                }
                return Unit
            }

            6 -> {
                p1 as Throwable?
                // 底部面板不可见时提交隐私政策授权结果
                if (!(receiver as SheetState).isVisible) {
                    // The argument is only cast and never read; the model task is launched before
                    // the grant result is reported.
                    val activity = target as SplashActivity
                    activity.launcherViewModel.resetState()
                    val model: LauncherViewModel = activity.launcherViewModel
                    model.resetState()
                    model.viewModelScope.launch(block = LaunchViewModelTask(model, null))
                    UMConfigure.submitPolicyGrantResult(activity, true)
                }
                return Unit
            }

            7 -> {
                p1 as DisposableEffectScope
                val currentColor: Color = (target as State<Color>).value
                // The current color goes to the status bar, icons and transform left at their defaults.
                (receiver as SystemUiController).setStatusBarColor(currentColor)
                // This object, not Unit, is what the DisposableEffect receives as its disposal
                // result.
                return StatusBarColorDisposable()
            }

            8 -> {
                p1 as NavGraphBuilder
                // Registers the "import" route with its four transitions; the content is a tracked
                // composable lambda with a fixed key that gets the activity and the Uri.
                p1.composable(
                    route = "import",
                    enterTransition = SlideTransitionFactory(29)
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
                    exitTransition = NavCallbackFactory(0)
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
                    popEnterTransition = NavCallbackFactory(1)
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
                    popExitTransition = NavCallbackFactory(2)
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
                    content = composableLambdaInstance(
                        -1564493068,
                        true,
                        ImportScreenLambda(1, receiver as ImportOMPLFileActivity, target as Uri)
                    ).asComposable<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>()
                )
                return Unit
            }

            else -> {
                p1 as DisposableEffectScope
                // The listener instance added here is the same one handed to
                // MainActivityDisposable along with the activity.
                val listener = IntentListener(target as NavHostController)
                val activity = receiver as MainActivity
                activity.addOnNewIntentListener(listener)
                return MainActivityDisposable(activity, listener)
            }
        }
    }
}
