/*
 * Draws the panel of a swipeable row for each SwipeMode. SwipeBackground, SwipeOverlay,
 * SwipeContent and SheetContent all map their arguments onto the private SwipePanel, and differ
 * only in how the four anchors and the lock reach it and whether a close button may show.
 * SwipePanel lays the row on a Surface, offers the anchors as accessibility actions and, with the
 * sheet on, lets a vertical drag run the up or down anchor. dragBack then animates the drag state
 * back to the resting offset. ContentSlot carries the two composables a row needs, and SwipeValue
 * names where a row rests.
 */
package app.swipeable

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.actions.SwitchLambda
import com.bradelin.rss.R
import kotlin.jvm.internal.Ref
import scroll.ScrollOffsetState

/** Where a swipeable row rests: in place, or swiped to the start (LEFT) or the end (RIGHT). */
enum class SwipeValue { NONE, LEFT, RIGHT }

/**
 * What a swipeable row shows: [invoke] draws what a swipe uncovers (on the scrim, at the scrim's position), [row] the
 * row that the panel moves.
 */
class ContentSlot(private val uncovered: @Composable () -> Unit, val row: @Composable () -> Unit) {
    /**
     * Calling the slot itself draws the uncovered content, so a caller writes content() for what
     * lies under the row and content.row() for the row.
     */
    @Composable
    operator fun invoke() = uncovered()
}

/** The panel of SwipeMode.ACTION_STRETCHED; SwipeOverlay runs its actions by index (0..3 the anchors, 4 the lock). */
class SwipeOverlayState(
    val content: ContentSlot,
    val inlineDismissible: Boolean,
    val enabled: Boolean,
    val isLocked: Boolean,
    val swipeEnabled: Boolean,
    val swipeElevation: Int,
)

/** The panel of SwipeMode.ACTION. */
@Composable
fun SwipeBackground(
    content: ContentSlot, inlineDismissible: Boolean,
    anchorStart: () -> Unit, anchorEnd: () -> Unit, anchorUp: () -> Unit, anchorDown: () -> Unit,
    isLocked: Boolean, lockCallback: () -> Unit, enabled: Boolean, swipeElevation: Int, sheetEnabled: Boolean, swipeEnabled: Boolean,
    modifier: Modifier,
) = SwipePanel(content, inlineDismissible, listOf(anchorStart, anchorEnd, anchorUp, anchorDown), isLocked, lockCallback, enabled, swipeElevation, sheetEnabled, swipeEnabled, modifier)

/** The panel of SwipeMode.ACTION_STRETCHED. */
@Composable
fun SwipeOverlay(state: SwipeOverlayState, onAction: (Int) -> Unit, modifier: Modifier) = with(state) {
    /**
     * List(4) gives each lambda its own index 0 to 3 for onAction, and the lock passes 4, so one
     * callback serves all five actions.
     */
    SwipePanel(content, inlineDismissible, List(4) { { onAction(it) } }, isLocked, { onAction(4) }, enabled, swipeElevation, swipeEnabled, swipeEnabled, modifier)
}

/** The panel of SwipeMode.TERTIARY: no inline dismiss. */
@Composable
fun SwipeContent(
    content: ContentSlot,
    anchorStart: () -> Unit, anchorEnd: () -> Unit, anchorUp: () -> Unit, anchorDown: () -> Unit,
    isLocked: Boolean, lockCallback: () -> Unit, enabled: Boolean, swipeElevation: Int, sheetEnabled: Boolean, swipeEnabled: Boolean,
    modifier: Modifier,
) = SwipePanel(content, false, listOf(anchorStart, anchorEnd, anchorUp, anchorDown), isLocked, lockCallback, enabled, swipeElevation, sheetEnabled, swipeEnabled, modifier)

/** The panel of SwipeMode.SHEET, [height] high. */
@Composable
fun SheetContent(
    content: ContentSlot, inlineDismiss: Boolean,
    anchorStart: () -> Unit, anchorEnd: () -> Unit, anchorUp: () -> Unit, anchorDown: () -> Unit,
    isLocked: Boolean, lockCallback: () -> Unit, enabled: Boolean, swipeElevation: Int, sheetEnabled: Boolean, swipeEnabled: Boolean,
    modifier: Modifier, height: Dp,
) = SwipePanel(content, inlineDismiss, listOf(anchorStart, anchorEnd, anchorUp, anchorDown), isLocked, lockCallback, enabled, swipeElevation, sheetEnabled, swipeEnabled, modifier.height(height))

/**
 * [content]'s row on a surface raised by [swipeElevation] dp. Its anchors (start, end, up, down) are also the row's
 * accessibility actions, as a swipe is not: start and end when [swipeEnabled], up and down when [sheetEnabled], none
 * while [isLocked]; the lock toggle is one too. [inlineDismissible] adds a close button that runs the end anchor.
 */
@Composable
private fun SwipePanel(
    content: ContentSlot, inlineDismissible: Boolean, anchors: List<() -> Unit>, isLocked: Boolean, lockCallback: () -> Unit,
    enabled: Boolean, swipeElevation: Int, sheetEnabled: Boolean, swipeEnabled: Boolean, modifier: Modifier,
) {
    // Indexed by anchor number for both the accessibility actions and the close button's
    // description, so the array needs at least four labels in anchor order.
    val labels = stringArrayResource(R.array.swipe_actions)
    // The lock action's label names what it will do: unlock while locked, lock otherwise.
    val lockLabel = stringResource(if (isLocked) R.string.swipe_unlock else R.string.swipe_lock)
    // With only swipeEnabled this is [0, 1], with only sheetEnabled [2, 3], with both [0, 1, 2,
    // 3], and none while the panel is disabled or locked.
    val offered = if (!enabled || isLocked) emptyList() else listOfNotNull(0.takeIf { swipeEnabled }, 1.takeIf { swipeEnabled }, 2.takeIf { sheetEnabled }, 3.takeIf { sheetEnabled })
    // With sheetEnabled a vertical drag moves the panel, its layer following the drag less where it rests (SwitchLambda
    // 4); let go 48 dp up or down, it runs the up or down anchor, and slides back.
    val sheet = remember { ScrollOffsetState() }
    // The offset the panel rests at: a drag is measured from it, and dragBack returns to it.
    val rest = remember { mutableStateOf(0) }
    // Each delta is added as it arrives, so the offset sums the whole gesture.
    val sheetDrag = rememberDraggableState { sheet.offset.value += it }
    // The threshold in pixels for the current density, e.g. 96 px at density 2.
    val reach = with(LocalDensity.current) { 48.dp.toPx() }
    @Suppress("UNCHECKED_CAST")
    val followDrag = remember { SwitchLambda(4, sheet, rest) as GraphicsLayerScope.() -> Unit }
    // The drag works only when the panel is enabled, the sheet is on and the row is unlocked. With
    // reach 96 px, a drag ending 120 px up runs the up anchor, 100 px down runs the down anchor,
    // and 50 px either way runs none; every drag then animates back to rest.
    Surface(
        modifier.fillMaxWidth().draggable(sheetDrag, Orientation.Vertical, enabled && sheetEnabled && !isLocked, onDragStopped = {
            val moved = sheet.currentOffset() - rest.value
            if (moved <= -reach) anchors[2]() else if (moved >= reach) anchors[3]()
            sheetDrag.dragBack(sheet.currentOffset(), rest.value.toFloat())
        }).graphicsLayer(followDrag).semantics {
            // One action reports success for each offered anchor. The lock toggle is added
            // whenever the panel is enabled, even while locked, so a locked row can still be
            // unlocked.
            customActions = offered.map { CustomAccessibilityAction(labels[it]) { anchors[it](); true } } +
                listOfNotNull(CustomAccessibilityAction(lockLabel) { lockCallback(); true }.takeIf { enabled })
        },
        shadowElevation = swipeElevation.dp,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The row takes all the width the close button leaves.
            Box(Modifier.weight(1f)) { content.row() }
            // The same rule as for the offered actions: no close button while disabled or locked.
            if (inlineDismissible && enabled && !isLocked) {
                IconButton(anchors[1]) { Icon(Icons.Filled.Close, labels[1]) }
            }
        }
    }
}

/** Animates this draggable from [from] to [to] by dragging it: each frame drags by the animation's step (SwitchLambda 3). */
suspend fun DraggableState.dragBack(from: Float, to: Float) = drag {
    // Starts at from, the offset where the drag ended, and goes with the drag scope to the block
    // run on each frame.
    val previous = Ref.FloatRef().apply { element = from }
    // Suspends until the animation reaches to, so onDragStopped ends only once the panel is back
    // at rest.
    Animatable(from).animateTo(to) { SwitchLambda(3, this@drag, previous)(this) }
}
