/*
 * Hosts a Compose splash screen: a full-screen view container for a splash ad, a privacy-policy
 * bottom sheet shown while the launcher view model reports loading, and observers of launcher and
 * ad state flows. Several flows and lifecycle callbacks lead to navigateToMain, which starts
 * MainActivity and finishes this activity. gdtRequestPending is cleared in onPause and set in
 * onResume, and a finished ad state navigates only if it is already set. Back and home keys are
 * swallowed.
 */
package com.bradelin.rss.ui.compose.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import adtype.AdPlatform
import app.actions.SwitchLambda
import com.google.android.material.internal.EdgeToEdgeUtils
import com.bradelin.rss.ui.MainActivity
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.viewmodel.SplashAdViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    /**
     * Assigned when the AndroidView factory runs in the first composition; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var splashContainer: FrameLayout
    val launcherViewModel: LauncherViewModel by viewModels()
    /**
     * Both view models are created lazily on first access and scoped to this activity.
     */
    val splashAdViewModel: SplashAdViewModel by viewModels()

    /** The network whose splash ad showed (AdEventAdapter). */
    var shownPlatform: AdPlatform? = null

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SplashContent() {
        // Only the agree button hides the sheet (the sheet state checks hide() too), a swipe does not.
        var agreed by remember { mutableStateOf(false) }
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { it != SheetValue.Hidden || agreed },
        )
        // Tied to the composition, so a pending hide() is cancelled if SplashContent leaves it.
        val scope = rememberCoroutineScope()

        // The splash ad shows in this container.
        AndroidView(factory = { FrameLayout(it).also { container -> splashContainer = container } }, modifier = Modifier.fillMaxSize())

        val showSheet by launcherViewModel.loading.collectAsState()
        // The defaults are read so the sheet keeps their secure policy and focusability and
        // overrides only back-press dismissal.
        val properties = ModalBottomSheetDefaults.properties()
        if (showSheet) {
            ModalBottomSheet(
                onDismissRequest = { launcherViewModel.resetState() },
                sheetState = sheetState,
                windowInsets = WindowInsets(0, 0, 0, 0),
                properties = ModalBottomSheetProperties(
                    securePolicy = properties.securePolicy,
                    isFocusable = properties.isFocusable,
                    shouldDismissOnBackPress = false,
                ),
            ) {
                PrivacyPolicySheet(
                    onAgree = {
                        agreed = true
                        scope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // The policy is accepted only if the sheet actually ended hidden, not when
                            // the hide animation is cut short.
                            SwitchLambda(6, sheetState, this@SplashActivity).invoke(it)
                        }
                    },
                )
            }
        }

        val ready by launcherViewModel.ready.collectAsState()
        // Keyed on ready, so the effect restarts, cancelling the previous run, each time the value
        // changes.
        LaunchedEffect(ready) { ready(ready, this@SplashActivity) }

        val ecpm by splashAdViewModel.ecpmState.collectAsState()
        // Same keyed pattern: each new ecpm value cancels the previous run and starts a new one.
        LaunchedEffect(ecpm) {
            ecpmChanged(ecpm, this@SplashActivity)
        }

        val loadingState by splashAdViewModel.loadingState.collectAsState()
        // Called during composition; repeated recompositions with true are harmless because
        // navigateToMain returns once isFinishing is true.
        if (loadingState) {
            navigateToMain()
        }

        val showState by splashAdViewModel.showState.collectAsState()
        if (showState) {
            navigateToMain()
        }

        val splashState by splashAdViewModel.splashState.collectAsState()
        LaunchedEffect(splashState) {
            splashStateChanged(splashState, this@SplashActivity)
        }

        val finishedState by splashAdViewModel.finishedState.collectAsState()
        // Example: the ad finishes while paused, pending is false, so it is set true; the next
        // onResume then sees true and navigates.
        if (finishedState) {
            if (splashAdViewModel.gdtRequestPending) {
                navigateToMain()
            } else {
                splashAdViewModel.gdtRequestPending = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent light-style system bars let the splash content draw behind them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        EdgeToEdgeUtils.applyEdgeToEdge(window, true)
        // Runs after the light styles above, so this last call decides the status bar icon
        // appearance.
        EdgeToEdgeUtils.setLightStatusBar(window, false)

        setContent {
            SplashContent()
        }
    }

    fun navigateToMain() {
        // The ad callbacks and the composition may all ask to leave; only the first does.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        // finish() makes isFinishing true at once, so later calls return early.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Value writes take effect at once; postValue writes are queued to the main thread.
        splashAdViewModel.let {
            it.mutableSplashState.value = null
            it.splashResult.postValue(null)
            it.mutableShowState.value = false
            it.mutableShownLive.postValue(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pending was cleared in onPause, so this navigates only if something set it true while
        // paused, such as the finished-state branch.
        if (splashAdViewModel.gdtRequestPending) {
            if (splashAdViewModel.gdtRequestPending) {
                navigateToMain()
            } else {
                splashAdViewModel.gdtRequestPending = true
            }
        }
        // Set after the check, so a finished state arriving while resumed navigates directly.
        splashAdViewModel.gdtRequestPending = true
    }

    override fun onPause() {
        super.onPause()
        splashAdViewModel.gdtRequestPending = false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // disable back
    }

    /**
     * Returning true marks the key as consumed, so the default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // disable home
            KeyEvent.KEYCODE_HOME,
            // disable back
            KeyEvent.KEYCODE_BACK -> true

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
