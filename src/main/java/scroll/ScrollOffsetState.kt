/*
 * Wraps a Compose float state that starts at 0 by default; reading currentOffset during
 * composition subscribes that composition to later changes.
 */
package scroll

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** An offset in pixels that a layer follows (SwitchLambda case 4), e.g. a swipeable panel's vertical drag. */
class ScrollOffsetState(val offset: MutableState<Float> = mutableStateOf(0f)) {
    fun currentOffset(): Float = offset.value
}
