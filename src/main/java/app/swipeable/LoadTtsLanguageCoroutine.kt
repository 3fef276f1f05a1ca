/*
 * Returns a suspend block that loads the last-used TTS language setting from a lazily obtained
 * SettingsProvider, without returning the loaded value.
 */
package app.swipeable

import com.bradelin.rss.R
import app.util.SettingsProvider
import kotlinx.coroutines.CoroutineScope

fun LoadTtsLanguageCoroutine(
    state: Lazy<SettingsProvider>,
): suspend CoroutineScope.() -> Unit = {
    state.value.load(R.string.pref_last_used_tts_language)
}
