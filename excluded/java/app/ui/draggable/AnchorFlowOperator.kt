/*
 * Animates the anchor state toward the offset looked up for targetValue each time a new anchor map
 * is emitted. Whether the animation finishes, fails or is cancelled, it then settles the state's
 * anchor on whatever anchor lies under the final offset.
 */
package app.ui.draggable

import androidx.compose.animation.core.AnimationSpec
import kotlin.math.abs
import kotlinx.coroutines.flow.FlowCollector
import v1.N_2

class AnchorFlowOperator(
    val targetValue: Any?,
    val anchorState: AnchorState,
    val animationSpec: AnimationSpec<Float>,
) : FlowCollector<Map<Float, Any>> {

    override suspend fun emit(anchors: Map<Float, Any>) {
        try {
            // When the lookup returns null, the exception is thrown before any animation starts,
            // but the finally block below still settles the anchor.
            val targetOffset =
                N_2.c(anchors, targetValue)
                    ?: throw IllegalArgumentException(
                        "The target value must have an associated anchor."
                    )
            anchorState.animateTo(targetOffset, animationSpec)
        } finally {
            // Settle on the anchor that the offset ended up on, if any
            val endOffset = anchorState.offset.value
            // Matching uses a 0.5 tolerance, so an end offset of 99.7 matches an anchor at 100 but
            // 99.4 does not. If several keys match, the first in the map's iteration order wins.
            val endAnchor = anchors.filterKeys { anchorPosition ->
                abs(anchorPosition - endOffset) < 0.5f
            }.values.firstOrNull()
            // With no match, for example after a cancelled animation stopped between anchors, the
            // previous anchor is kept.
            anchorState.updateAnchor(endAnchor ?: anchorState.anchor.value)
        }
    }
}
