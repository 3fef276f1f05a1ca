package theme

import androidx.compose.ui.unit.dp

/** Sizes the app's list rows share. */
object RssAppTheme {
    /** The least height of a row one can tap. */
    val minimumTouchSize = 48.dp
}
