/*
 * Renders a swipeable layer inside a BoxWithConstraints. A scrim box tinted by scrimColor fades
 * content in while a swipe targets a value other than NONE. A panel chosen by mode follows the
 * swipe offset and fades as it returns. Unless scrims are disabled, a transparent hit area drives
 * the shared SwipeableState through pixel anchors. All three layers read the same state, so a drag
 * in the hit area moves the panel and updates the scrim together, and every mode can flip the
 * shared locked flag.
 */
package app.swipeable

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import app.feed.ScrimMode
import app.feed.SwipeMode
import app.ui.LocalSizeClass

/**
 * Holds the inputs for one render. The four anchor callbacks and the lock toggle are handed to
 * whichever panel the mode selects, while state is both read for offset and alpha and written by
 * the swipeable hit area.
 */
@OptIn(ExperimentalMaterialApi :: class)
class SwipeableBoxContent(
    val state:SwipeableState<SwipeValue>,
    val mode:SwipeMode,
    val content:ContentSlot,
    val inlineDismiss:Boolean,
    val anchorStart:()->Unit,
    val anchorEnd:()->Unit,
    val anchorUp:()->Unit,
    val anchorDown:()->Unit,
    val locked:MutableState<Boolean>,
    val enabled:Boolean,
    val swipeElevation:Int,
    val sheetEnabled:Boolean,
    val swipeEnabled:Boolean,
    val scrimMode:ScrimMode,
    val scrimPosition:MutableState<Alignment>,
    val scrimColor:State<Color>,
    val isSwipeJumpForbidden:Boolean
){
    /**
     * Must run inside BoxWithConstraints content, since it relies on matchParentSize, align and
     * maxWidth from that scope.
     */
    @Composable
    fun BoxWithConstraintsScope.invoke(){
        // Container width in pixels, used below as the distance of the LEFT and RIGHT anchors from
        // the rest anchor at 0.
        val widthPx=with(LocalDensity.current){maxWidth.toPx()}

        Box(Modifier
            .matchParentSize()
            .background(scrimColor.value)
            .padding(horizontal=24.dp),
            contentAlignment=scrimPosition.value){
            // Content appears as soon as the swipe heads toward any value other than NONE, before
            // it settles there, and fades out as soon as it heads back.
            AnimatedVisibility(state.targetValue!=SwipeValue.NONE,enter=fadeIn(),exit=fadeOut()){content()}
        }

        val alphaState=remember(state.progress){
            derivedStateOf {
                // Alpha stays 1 at rest and during outward swipes. It drops with progress only
                // while returning from a non-NONE value to NONE, e.g. a fraction of 0.25 gives
                // alpha 0.75.
                1f-if(state.currentValue!=SwipeValue.NONE&&state.targetValue==SwipeValue.NONE){state.progress.fraction}else{0f}
            }
        }

        // landscape with a compact window height
        val isCompactLandscape=LocalConfiguration.current.orientation==Configuration.ORIENTATION_LANDSCAPE&&LocalSizeClass.current.heightSizeClass==WindowHeightSizeClass.Compact

        when(mode) {

            SwipeMode.ACTION -> {
                // Inline dismissal is suppressed in compact landscape even when requested, whereas
                // SHEET passes inlineDismiss through unchanged.
                val inlineDismissible=inlineDismiss&&!isCompactLandscape
                val isLocked=locked.value
                // Keyed on the MutableState object, so the same lambda survives recompositions and
                // flips whatever value the state holds at call time.
                val lockCallback=remember(locked){{locked.value=!locked.value}}
                // The lambda form of offset reads state.offset during placement, not composition,
                // so dragging moves the panel without recomposing it. A NaN offset is placed at 0
                // because rounding NaN to Int throws.
                val offsetLambda:Density.()->IntOffset = remember(state){{Offset(if(state.offset.value.isNaN()){0f}else{state.offset.value},0f).round()}}
                val modifier = Modifier
                    .offset(offsetLambda)
                    .graphicsLayer(alpha = alphaState.value)
                SwipeBackground(
                    content,
                    inlineDismissible,
                    anchorStart, anchorEnd, anchorUp, anchorDown,
                    isLocked, lockCallback,
                    enabled, swipeElevation, sheetEnabled, swipeEnabled,
                    modifier
                )
            }
            SwipeMode.ACTION_STRETCHED->{
                val inlineDismissible=inlineDismiss&&!isCompactLandscape
                val isLocked=locked.value
                val overlayState=SwipeOverlayState(content,inlineDismissible,enabled,isLocked,swipeEnabled,swipeElevation)
                // Maps the overlay's action index to a callback: 0 start, 1 end, 2 up, 3 down, and
                // any other index toggles locked.
                val onAction:(Int)->Unit=remember(locked,anchorStart,anchorEnd,anchorUp,anchorDown){{index->
                    when(index){
                        0->anchorStart()
                        1->anchorEnd()
                        2->anchorUp()
                        3->anchorDown()
                        else->locked.value=!locked.value
                    }
                }}
                val offsetLambda:Density.()->IntOffset = remember(state){{Offset(if(state.offset.value.isNaN()){0f}else{state.offset.value},0f).round()}}
                SwipeOverlay(
                    overlayState,
                    onAction,
                    Modifier.offset(offsetLambda).graphicsLayer(alpha = alphaState.value)
                )
            }
            // Uses the same horizontal offset and fade as ACTION but passes no inlineDismiss flag
            // at all.
            SwipeMode.TERTIARY ->{
                val offsetLambda:Density.()->IntOffset = remember(state){{Offset(if(state.offset.value.isNaN()){0f}else{state.offset.value},0f).round()}}
                val modifier = Modifier
                    .offset(offsetLambda)
                    .graphicsLayer(alpha = alphaState.value)
                val isLocked=locked.value
                val lockCallback=remember(locked){{locked.value=!locked.value}}
                SwipeContent(
                    content,
                    anchorStart, anchorEnd, anchorUp, anchorDown,
                    isLocked, lockCallback,
                    enabled, swipeElevation, sheetEnabled, swipeEnabled,
                    modifier
                )
            }
            SwipeMode.SHEET -> {

                val isLocked=locked.value
                val lockCallback=remember(locked){{locked.value=!locked.value}}
                // The sheet slides vertically, with the swipe offset applied to y and x fixed at
                // 0, unlike the other modes.
                val offsetLambda:Density.()->IntOffset = remember(state){{Offset(0f,if(state.offset.value.isNaN()){0f}else{state.offset.value}).round()}}
                val modifier = Modifier
                    .offset(offsetLambda)
                    .graphicsLayer(alpha = alphaState.value)
                // Compact landscape gets the taller 196.dp height, and every other layout gets
                // 64.dp.
                val sheetHeight=when(isCompactLandscape){
                    true->196.dp
                    false->64.dp
                }
                SheetContent(
                    content,inlineDismiss,
                    anchorStart,anchorEnd,anchorUp,anchorDown,
                    isLocked, lockCallback,
                    enabled, swipeElevation, sheetEnabled, swipeEnabled,
                    modifier, sheetHeight
                )
            }
        }

        // This hit area is where drags feed into state. With ScrimMode.DISABLED, nothing in this
        // method attaches swipeable to state.
        if(scrimMode!=ScrimMode.DISABLED){
            Box(modifier=Modifier.matchParentSize()){

                // Anchors map pixel offsets to values. Offset 0 always maps to NONE, and the
                // branches below add one or two anchors a full container width away.
                val swipeableMap=mutableMapOf<Float,SwipeValue>(0f to SwipeValue.NONE)

                val modifier =when(scrimMode){
                    // Unreachable, because the enclosing if already excludes DISABLED.
                    ScrimMode.DISABLED-> throw NoWhenBranchMatchedException()
                    // Zero-sized, so it attaches the state with only the NONE anchor but leaves no
                    // area to drag.
                    ScrimMode.DEFAULT->Modifier.height(0.dp).width(0.dp)
                    // Only the negative direction is anchored, e.g. with widthPx 1080 LEFT sits at
                    // -1080. The touch area is the full-height right quarter of the width.
                    ScrimMode.RIGHT_BAR->{
                        swipeableMap[-widthPx]=SwipeValue.LEFT
                        Modifier.fillMaxHeight().width(this@invoke.maxWidth/4).align(Alignment.CenterEnd)
                    }
                    // Both directions are anchored, LEFT at -widthPx and RIGHT at +widthPx, over
                    // the whole area except a 48.dp start strip.
                    ScrimMode.BAR_WITH_ROOM->{
                        swipeableMap[-widthPx]=SwipeValue.LEFT
                        swipeableMap[widthPx]=SwipeValue.RIGHT
                        Modifier.padding(start=48.dp).matchParentSize()
                    }
                }

                // A threshold fraction of 0 means any drag away from the current anchor settles at
                // the next anchor in that direction on release. A fling faster than 1000.dp per
                // second also decides the target, and reverseDirection flips the drag direction
                // when isSwipeJumpForbidden is set.
                Box(modifier.swipeable(
                    state=state,
                    anchors=swipeableMap,
                    orientation=Orientation.Horizontal,
                    reverseDirection=isSwipeJumpForbidden,
                    thresholds={_,_->FractionalThreshold(0f)},
                    velocityThreshold=1000.dp
                ))

            }
        }
    }
}
