package app.ui.draggable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.DragScope

class AnchoredDragAnimation(
    val stage: AnchorState,
    val target: Float,
    val animationSpec: AnimationSpec<Float>,
) {

    suspend fun DragScope.animate() {
        val initialValue = stage.offset.value
        var lastValue = initialValue

        // Both flags are set before the first frame. They are cleared in finally, so a cancelled
        // animation also resets them.
        stage.pendingTarget.value = target
        stage.isAnimating.value = true

        try {
            Animatable(initialValue).animateTo(
                targetValue = target,
                animationSpec = animationSpec,
            ) {
                // dragBy takes per-frame deltas, so lastValue tracks how much has already been
                // applied.
                dragBy(value - lastValue)
                lastValue = value
            }
        } finally {
            stage.pendingTarget.value = null
            stage.isAnimating.value = false
        }
    }
}
