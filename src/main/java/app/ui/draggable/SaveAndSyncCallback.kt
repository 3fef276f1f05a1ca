/*
 * Adapts two callback shapes to one (Long) -> Unit, picked by kind.
 */
package app.ui.draggable

import app.swipeable.EditFeedCallbacks

/** What a feed form's save calls with the saved feed's id: kind 1 the edit form's [EditFeedCallbacks], else the create form's function. */
class SaveAndSyncCallback(private val onOk: Any, private val kind: Int) : (Long) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(feedId: Long) = when (kind) {
        // The cast must match kind: any kind but 1 treats onOk as a one-argument function, and a
        // mismatch throws ClassCastException when the callback is called.
        1 -> (onOk as EditFeedCallbacks)(feedId)
        else -> (onOk as (Any?) -> Unit)(feedId)
    }
}
