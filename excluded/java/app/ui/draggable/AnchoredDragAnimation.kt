/*
 * Moves a drag scope from the state's current offset to a fixed target with an Animatable. While
 * it runs, the state is flagged as animating and the pending target is recorded.
 */
package app.ui.draggable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.DragScope

class AnchoredDragAnimation(
    val anchorState: AnchorState,
    val target: Float,
    val animationSpec: AnimationSpec<Float>,
) {

    suspend fun DragScope.animate() {
        val initialValue = anchorState.offset.value
        var lastValue = initialValue

        anchorState.pendingTarget.value = target
        anchorState.isAnimating.value = true

        try {
            Animatable(initialValue).animateTo(
                targetValue = target,
                animationSpec = animationSpec,
            ) {
                // dragBy is relative, so only the change since the previous frame is sent: frames
                // at 10 and then 25, starting from 0, send 10 and then 15.
                dragBy(value - lastValue)
                lastValue = value
            }
        } finally {
            // Cleared in finally so that cancellation never leaves the state flagged as animating
            // or holding a stale target.
            anchorState.pendingTarget.value = null
            anchorState.isAnimating.value = false
        }
    }
}
