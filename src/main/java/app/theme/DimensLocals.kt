/*
 * Provides the app's dimensions to composables through a static composition local.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Composition locals of the app's dimensions. */
object DimensLocals {
    /**
     * Read without a provider, it yields a default Dimens with a 640 dp content width.
     */
    val localDimens = staticCompositionLocalOf { Dimens() }
}

/** [contentWidth]: the width a column of content (e.g. a settings row) takes at most. */
data class Dimens(val contentWidth: Dp = 640.dp)
