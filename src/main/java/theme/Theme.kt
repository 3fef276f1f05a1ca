package theme

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import app.di2.AppModule
import app.feed.BlackOption
import app.feed.ThemeMode

/**
 * The app theme of an activity's content, with the theme settings of the app's settings. [content] returns Any?
 * so that the Java composable lambdas of the activities (ComposableLambda) can be passed as they are.
 */
@Composable
fun AppTheme(activity: Activity, content: @Composable () -> Any?) {
    val settings = activity.getSharedPreferences(AppModule.SETTINGS, Context.MODE_PRIVATE)
    app.theme.AppTheme(
        themeMode = ThemeMode.valueOf(settings.getString("pref_theme", null) ?: ThemeMode.SYSTEM.name),
        blackOption = BlackOption.valueOf(settings.getString("pref_dark_theme", null) ?: BlackOption.BLACK.name),
        content = { content() },
    )
}
