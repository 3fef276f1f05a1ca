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
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.runtime.rememberCoroutineScope
import com.google.android.material.internal.EdgeToEdgeUtils
import com.bradelin.rss.ui.MainActivity
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.viewmodel.SplashAdViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The content is a Compose sheet and ad state, not a platform splash theme. Back and the back key
 * are swallowed below, so leaving goes only through navigateToMain.
 */
@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : AppCompatActivity() {

    lateinit var splashContainer: FrameLayout
    private val launcherViewModel: LauncherViewModel by viewModels()
    private val splashAdViewModel: SplashAdViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SplashContent() {
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { it != SheetValue.Hidden },
        )
        val scope = rememberCoroutineScope()

        val showSheet by launcherViewModel.loading.collectAsState()
        val properties = ModalBottomSheetDefaults.properties()
        if (showSheet) {
            ModalBottomSheet(
                onDismissRequest = { launcherViewModel.onCancel() },
                sheetState = sheetState,
                windowInsets = WindowInsets(0, 0, 0, 0),
                properties = ModalBottomSheetProperties(
                    securePolicy = properties.securePolicy,
                    isFocusable = properties.isFocusable,
                    shouldDismissOnBackPress = false,
                ),
            ) {
                ProgressSheetContent(
                    onCancel = {
                        scope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // onCancel fires only if the sheet actually ended hidden, not when the
                            // hide animation is cut short.
                            if (!sheetState.isVisible) {
                                launcherViewModel.onCancel()
                            }
                        }
                    },
                )
            }
        }

        val ready by launcherViewModel.ready.collectAsState()
        // Keyed on the value, so this reruns only when ready changes, not on every recomposition.
        LaunchedEffect(ready) { ready(ready, this@SplashActivity) }

        val ecpm by splashAdViewModel.ecpmState.collectAsState()
        LaunchedEffect(ecpm) {
            ecpmChanged(ecpm, this@SplashActivity)
        }

        // Either of these flags being true leaves for MainActivity.
        val loadingState by splashAdViewModel.loadingState.collectAsState()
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
        // gdtRequestPending is false between onPause and onResume. A finish arriving then only
        // sets the flag, and onResume performs the navigation.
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
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        // Passing true here turns edge-to-edge on, the opposite of what BaseActivity passes to
        // non-WebView screens.
        EdgeToEdgeUtils.applyEdgeToEdge(window, true)
        EdgeToEdgeUtils.setLightStatusBar(window, false)

        setContent {
            SplashContent()
        }
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both the flow and the LiveData copies are reset, so a later observer starts from
        // null/false. postValue applies asynchronously on the main thread.
        splashAdViewModel.let {
            it.splashAdFlow.value = null
            it.splashAdLiveData.postValue(null)
            it.showFlow.value = false
            it.showLiveData.postValue(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (splashAdViewModel.gdtRequestPending) {
            if (splashAdViewModel.gdtRequestPending) {
                navigateToMain()
            } else {
                splashAdViewModel.gdtRequestPending = true
            }
        }
        // The flag is true from every resume until the next pause.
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key so the activity does not handle it.
        return when (keyCode) {
            // disable home
            KeyEvent.KEYCODE_HOME,
            // disable back
            KeyEvent.KEYCODE_BACK -> true

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
