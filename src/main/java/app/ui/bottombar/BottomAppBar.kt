/*
 * Lays out a bottom app bar: BottomAppBar passes its actions and optional leadingContent to
 * BottomAppBarSurface, which draws a flat rectangular Material surface. Inside the surface, a box
 * keeps the content clear of the bottom navigation-bar inset, and a row of fixed height holds the
 * content. When leadingContent is given, it is pushed to the end of the row and aligned to the
 * top. Both layers add focusGroup around their content.
 */
package app.ui.bottombar

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dimens.BottomBarDimens

/**
 * Works out to 12.dp: 16.dp minus the 4.dp gap between 16.dp and 12.dp.
 */
private val endPadding: Dp = 16.dp - (16.dp - 12.dp)
/**
 * Works out to 8.dp: 12.dp minus that same 4.dp gap.
 */
private val topPadding: Dp = 12.dp - (16.dp - 12.dp)
@Composable
fun BottomAppBarSurface(
    modifier: Modifier,
    containerColor: Color,
    contentColor: Color,
    tonalElevation: Dp,
    contentPadding: PaddingValues,
    content: @Composable RowScope.() -> Unit
) {
    // Shadow elevation is fixed at zero and there is no border, so tonalElevation is the only way
    // to raise the surface.
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = 0.dp,
        border = null
    ) {

        // The surface colour still covers the navigation-bar area, while this padding lifts the
        // row above it.
        Box(
            modifier = Modifier.windowInsetsPadding(
                WindowInsets.navigationBars
                    .only(WindowInsetsSides.Bottom)
            )
        ) {
            // The height is fixed, and contentPadding is applied inside it, so larger padding
            // shrinks the content area instead of growing the bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BottomBarDimens.ContainerHeight)
                    .padding(contentPadding)
                    .focusGroup(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}

/**
 * By default contentColor is derived from containerColor, so setting only containerColor also
 * changes the default content colour.
 */
@Composable
internal fun BottomAppBar(
    actions: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    leadingContent: (@Composable () -> Unit)? = null,
    containerColor: Color = run { BottomAppBarDefaults.containerColor },
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = BottomAppBarDefaults.ContainerElevation,
    contentPadding: PaddingValues = BottomAppBarDefaults.ContentPadding
) {
    BottomAppBarSurface(
        modifier = modifier.focusGroup(),
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        contentPadding = contentPadding
    ) {
        actions()
        if (leadingContent != null) {
            // With fill set to true, the spacer takes all leftover width and pushes the next box
            // to the row's end; without leadingContent the actions simply stay at the start.
            Spacer(Modifier.weight(1f, true))
            // The box fills the row height and pins its content to the top, with 8.dp top padding
            // and 12.dp end padding, instead of the row's vertical centring.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 0.dp, top = topPadding, end = endPadding, bottom = 0.dp),
                contentAlignment = Alignment.TopStart
            ) { leadingContent() }
        }
    }
}
