package app.swipeable

import androidx.compose.foundation.lazy.LazyListScope
import app.state.FeedsState

/** One checkbox row (LazyItemsContent case 2) a feed: checked when [isSelected] says so, [onSelect] (id, checked) on a change. */
fun LazyListScope.feedListItems(feeds: FeedsState, isSelected: (Long) -> Boolean, onSelect: (Long, Boolean) -> Unit) =
    items(feeds.items.size, key = { feeds.items[it].id }, itemContent = LazyItemsContent(feeds.items, isSelected, onSelect, 2))
