/*
 * Holds the bottom app bar's fixed container height of 80 dp.
 */
package dimens

import androidx.compose.ui.unit.dp

/** Sizes of app.ui.bottombar.BottomAppBar. */
object BottomBarDimens {
    val ContainerHeight = 80.dp
}
