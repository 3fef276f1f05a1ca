/*
 * Chooses where a released drag should settle, given its velocity. It brackets the current
 * position between the nearest anchor positions and picks one of them. The choice uses the
 * velocity against the state's threshold first and the state's comparator second. It then hands
 * the chosen anchor to AnchorFlowOperator by collecting the state's targets flow, or animates back
 * to the current anchor.
 */
package app.ui.draggable

import kotlinx.coroutines.flow.FlowCollector
import v1.N_2

class AnchorSnapCollector(
    val anchorState: AnchorState,
    val velocity: Float,
) : FlowCollector<Map<Float, Any>> {

    override suspend fun emit(anchors: Map<Float, Any>): Unit = with(anchorState) {
        // The !! throws NullPointerException when the lookup for the current anchor yields null.
        val currentAnchor = N_2.c(anchors, anchor.value)!!
        val currentPosition = position.value
        val anchorPositions = anchors.keys
        val comparator = comparator.value
        val swipeThreshold = threshold.value
        // Nearest anchors at or below and at or above the current position
        val lowerBound = anchorPositions.filter { it <= currentPosition + 0.001 }.maxOrNull()
        val upperBound = anchorPositions.filter { it >= currentPosition - 0.001 }.minOrNull()
        val bounds = when {
            lowerBound == null -> listOfNotNull(upperBound)
            // Equal bounds collapse to a single entry, so a drag sitting on an anchor snaps
            // straight to it.
            upperBound == null || lowerBound == upperBound -> listOf(lowerBound)
            else -> listOf(lowerBound, upperBound)
        }
        val newTarget = when (bounds.size) {
            0 -> currentAnchor

            1 -> bounds[0]

            else -> {
                val lower = bounds[0]
                val upper = bounds[1]
                when {
                    // Here the position is at or past the current anchor. A velocity at or above
                    // the threshold forces the upper bound; otherwise the comparator's value for
                    // the pair serves as the dividing position.
                    currentAnchor <= currentPosition -> {
                        when {
                            velocity >= swipeThreshold -> upper
                            currentPosition < comparator.invoke(lower, upper) -> lower
                            else -> upper
                        }
                    }

                    else -> {
                        when {
                            // This is the mirror case: with threshold 400, a velocity of -500
                            // picks the lower bound regardless of position.
                            velocity <= -swipeThreshold -> lower
                            currentPosition > comparator.invoke(upper, lower) -> upper
                            else -> lower
                        }
                    }
                }
            }
        }
        val newAnchor = anchors[newTarget]

        // When no anchor is mapped to the chosen key, or shouldAnimate rejects it, the state
        // animates back to the current anchor instead.
        if (newAnchor != null && shouldAnimate(newAnchor)) {
            anchorState.targets.collect(AnchorFlowOperator(newAnchor, anchorState, animationSpec))
        } else {
            animateTo(currentAnchor, animationSpec)
        }
    }
}
