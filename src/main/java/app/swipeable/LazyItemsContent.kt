/*
 * Draws one row of a lazy list, picking one of four layouts by the fixed caseIndex and reading
 * items[index] as the type that layout expects. The two constructor slots after the list hold
 * different things per case: lambdas in most cases and a Modifier in the last, each cast inside
 * its branch. In every layout except the tag box, the row is the clickable, merged accessibility
 * node and the inner control has its semantics cleared. A tap hands the new state to the caller's
 * lambda and stores nothing here.
 */
package app.swipeable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.bradelin.rss.ui.compose.settings.SwitchSetting
import app.model.FeedEntry
import app.theme.DimensLocals
import modifiers.withSemantics
import theme.RssAppTheme

// Item content for several lazy lists; caseIndex selects which list row is drawn.
internal class LazyItemsContent(
    private val items: List<Any?>,
    private val isSelected: Any,
    private val callback: Function<*>,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        index: Int,
    ) {
        // Applies to the whole when, since every branch casts a slot to a function type; only the
        // Function arity is checked at runtime, so a lambda with wrong parameter types fails when
        // called, not at the cast.
        @Suppress("UNCHECKED_CAST")
        when (caseIndex) {
            // Single-choice feed row: a tap on the row or on the radio button calls onSelect with
            // the entry first, then the no-argument callback.
            0 -> {
                val item = items[index] as FeedEntry
                val onSelect = isSelected as (FeedEntry) -> Unit
                val callback = callback as () -> Unit
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .requiredHeightIn(min = RssAppTheme.minimumTouchSize)
                            .clickable(onClick = {
                                onSelect(item)
                                callback()
                            })
                            .semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button repeats the row's click so either target has the same effect; its
                    // own semantics are cleared so the merged row is announced once.
                    RadioButton(
                        selected = false,
                        onClick = {
                            onSelect(item)
                            callback()
                        },
                        modifier = Modifier.clearAndSetSemantics {},
                    )
                    Spacer(Modifier.width(32.dp))
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }

            // Tag case: the item is a String, the whole Box is clickable with that tag, and the
            // Box's visuals come entirely from the composable slot called with the same tag.
            1 -> {
                val tag = items[index] as String

                val onTagClick = isSelected as (String) -> Unit
                val content = callback as @Composable (String) -> Unit
                Box(
                    modifier = Modifier.clickable(onClick = { onTagClick(tag) }),
                ) {
                    content(tag)
                }
            }

            // Multi-select feed row: selection is looked up by entry id through the predicate on
            // each composition, so the checkbox always reflects the caller's current state.
            2 -> {
                val item = items[index] as FeedEntry
                val id = item.id

                val isSelected = isSelected as (Long) -> Boolean
                // Resolved once per composition from the predicate and attached below as the
                // merged row's stateDescription.
                val isSelectedString =
                    if (isSelected(id)) {
                        stringResource(R.string.selected)
                    } else {
                        stringResource(R.string.not_selected)
                    }

                val callback =
                    callback as (Long, Boolean) -> Unit
                // A row tap sends the negation of the current state, e.g. id 7 currently selected
                // sends (7, false); the checkbox sends its new checked value, which is the same
                // pair.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .requiredHeightIn(min = RssAppTheme.minimumTouchSize)
                            .clickable(onClick = { callback(item.id, !isSelected(item.id)) })
                            // The row is read as one node carrying the selection state
                            .withSemantics(mergeDescendants = true) {
                                this.stateDescription = isSelectedString
                            },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Semantics cleared so the row's stateDescription is the only selection state
                    // spoken.
                    Checkbox(
                        checked = isSelected(item.id),
                        onCheckedChange = { checked -> callback(item.id, checked) },
                        modifier = Modifier.clearAndSetSemantics {},
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }

            else -> {
                // Default branch, taken for any caseIndex other than 0, 1 or 2, including
                // negatives: the item is a SwitchSetting and the second slot is a Modifier, not a
                // function.
                val item = items[index] as SwitchSetting

                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = RssAppTheme.minimumTouchSize),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Read from item.checked, the value passed in, so the spoken state only
                    // changes when the caller supplies an updated setting.
                    val isEnabledString = if (item.checked) stringResource(R.string.state_on) else stringResource(R.string.state_off)

                    val contentWidth = DimensLocals.localDimens.current.contentWidth
                    // The caller's modifier is the base chain; width, minimum height, click and
                    // semantics are appended after it.
                    val rowModifier = isSelected as Modifier
                    val callback = callback as (Boolean, SwitchSetting) -> Unit
                    // A tap inverts item.checked, e.g. checked true sends (false, item); the
                    // setting itself travels with the flag so the caller can decide where to store
                    // it.
                    Row(
                        modifier =
                            rowModifier
                                .width(contentWidth)
                                .heightIn(min = 64.dp)
                                .clickable(onClick = {
                                    callback(!item.checked, item)
                                }, enabled = true)
                                .withSemantics(mergeDescendants = true) {
                                    this.stateDescription = isEnabledString
                                },
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The title takes weight 1f, filling what remains after the switch and the
                        // 16dp gap, which keeps the switch at the row's end.
                        ProvideTextStyle(MaterialTheme.typography.titleMedium) {
                            Text(
                                text = item.title,
                                modifier = Modifier.weight(1f),
                            )
                        }

                        // Semantics cleared so the merged row, with its on/off stateDescription,
                        // is the single node read aloud.
                        Switch(
                            checked = item.checked,
                            onCheckedChange = { checked -> callback(checked, item) },
                            modifier = Modifier.clearAndSetSemantics {},
                            enabled = true,
                        )
                    }
                }
            }
        }
    }
}
