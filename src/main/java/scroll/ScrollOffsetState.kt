package scroll

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A scroll offset in pixels that a layer follows (SwitchLambda case 4). */
class ScrollOffsetState(val offset: MutableState<Int> = mutableStateOf(0)) {
    fun currentOffset(): Float = offset.value.toFloat()
}
