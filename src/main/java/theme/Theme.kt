/*
 * Reads the theme settings from the settings SharedPreferences and wraps the activity's content in
 * app.theme.AppTheme. A disposable effect keyed on the system UI controller styles the status bar.
 */
package theme

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import app.actions.SwitchLambda
import app.di2.AppSingletonComponent
import app.feed.BlackOption
import app.feed.ThemeMode
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * The app theme of an activity's content, with the theme settings of the app's settings. [content] returns Any?
 * so that the Java composable lambdas of the activities (ComposableLambda) can be passed as they are.
 */
@Composable
fun AppTheme(activity: Activity, content: @Composable () -> Any?) {
    // Read during composition and not observed, so a changed setting shows only when this
    // recomposes.
    val settings = activity.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE)
    // The activity's status bar takes the transparent colour of the theme's bar style (SwitchLambda 7), whose
    // SideEffect then gives it the icons of the theme.
    val systemUi = rememberSystemUiController(activity.window)
    val statusBarColor = rememberUpdatedState(Color.Transparent)
    // Keyed on systemUi, so the effect runs again only when the controller changes.
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(systemUi, effect = SwitchLambda(7, systemUi, statusBarColor) as DisposableEffectScope.() -> DisposableEffectResult)
    // Missing settings fall back to SYSTEM and BLACK; a stored name that matches no constant makes
    // valueOf throw IllegalArgumentException.
    app.theme.AppTheme(
        themeMode = ThemeMode.valueOf(settings.getString("pref_theme", null) ?: ThemeMode.SYSTEM.name),
        blackOption = BlackOption.valueOf(settings.getString("pref_dark_theme", null) ?: BlackOption.BLACK.name),
        content = { content() },
    )
}
