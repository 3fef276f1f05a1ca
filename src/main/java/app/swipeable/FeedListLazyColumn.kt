/*
 * Shows the feed list in a full-width LazyColumn. Its rows come from feedListItems, which receives
 * the selection query and the selection callback unchanged.
 */
package app.swipeable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state.FeedsState

@Composable
fun FeedListLazyColumn(
    feeds: FeedsState,
    isSelected: (Long) -> Boolean,
    onSelect: (Long, Boolean) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        content = {
            feedListItems(feeds, isSelected, onSelect)
        }
    )
}
