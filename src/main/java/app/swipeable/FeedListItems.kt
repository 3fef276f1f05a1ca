/*
 * Fills a lazy list with one feed row per item of FeedsState, each keyed by its feed id.
 */
package app.swipeable

import androidx.compose.foundation.lazy.LazyListScope
import app.state.FeedsState

/** A checkbox row (LazyItemsContent case 2) for each feed: checked when [isSelected] says so, [onSelect] (id, checked) on a change. */
fun LazyListScope.feedListItems(feeds: FeedsState, isSelected: (Long) -> Boolean, onSelect: (Long, Boolean) -> Unit) {
    val rows = LazyItemsContent(feeds.items, isSelected, onSelect, 2)
    // Ids as keys keep each row's state with its feed when the list changes; lazy keys must be
    // unique, so two feeds with one id fail.
    items(feeds.items.size, key = { feeds.items[it].id }) { rows(this, it) }
}
