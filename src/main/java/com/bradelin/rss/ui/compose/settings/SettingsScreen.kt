/*
 * Draws the settings list from SettingsViewModel's flows and writes changes back through its
 * setters. Theme and dark-theme choices are enum ordinals, while sync choices pair minute values
 * with their titles; all three open a ChoiceDialog from ChoiceSetting. The metered switch is drawn
 * through LazyItemsContent. The notifications row first asks the view model to load the feeds,
 * then opens FeedNotificationsDialog, which writes each toggle with setNotify.
 */
package com.bradelin.rss.ui.compose.settings

import androidx.annotation.ArrayRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerArrayResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.feed.BlackOption
import app.feed.ThemeMode
import app.model.FeedEntry
import app.swipeable.ChoiceDialog
import app.swipeable.LazyItemsContent
import app.ui.dialog.FeedNotificationsDialog
import com.bradelin.rss.R
import com.bradelin.rss.ui.compose.editfeed.FeedScreenScaffold
import holders.ItemsHolder

/**
 * The settings: theme, dark theme and sync frequency (single choices), cached feeds only on metered networks (a
 * switch), the feeds' notifications (FeedNotificationsDialog) and About ([onAbout]).
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, onNavigateUp: () -> Unit, onAbout: () -> Unit) {
    val themeMode by viewModel.themeMode.collectAsState()
    val blackOption by viewModel.blackOption.collectAsState()
    val syncFrequency by viewModel.syncFrequency.collectAsState()
    val metered by viewModel.meteredSetting.collectAsState()
    val feedNotifications by viewModel.feedNotifications.collectAsState()
    var notificationsOpen by remember { mutableStateOf(false) }
    // Choice ids are array indexes, which must follow the enum's order: the theme row selects by
    // ordinal and writes entries[id], so index 2 means ThemeMode.entries[2].
    val themeChoices = choices(R.array.theme_modes)
    val blackChoices = choices(R.array.black_options)
    // zip pairs the two arrays by position and stops at the shorter one. For example, 60 with its
    // title gives FeedEntry(60, title), so the chosen id is the number of minutes stored.
    val syncChoices = integerArrayResource(R.array.sync_frequency_minutes).zip(stringArrayResource(R.array.sync_frequencies)) { minutes, title ->
        FeedEntry(minutes.toLong(), title)
    }
    // A one-row list, rebuilt on each recomposition with the current flag.
    val meteredRow = listOf(SwitchSetting(stringResource(R.string.metered_cache_only), metered))
    FeedScreenScaffold(R.string.settings, onNavigateUp) { modifier ->
        LazyColumn(modifier) {
            item {
                // The dialog's Long id is turned back into an Int index into ThemeMode.entries.
                ChoiceSetting(stringResource(R.string.theme), themeChoices, themeMode.ordinal.toLong()) { viewModel.setThemeMode(ThemeMode.entries[it.toInt()]) }
            }
            item {
                ChoiceSetting(stringResource(R.string.dark_theme), blackChoices, blackOption.ordinal.toLong()) { viewModel.setBlackOption(BlackOption.entries[it.toInt()]) }
            }
            // Selects by minutes; a stored value with no matching entry shows an empty subtitle.
            item { ChoiceSetting(stringResource(R.string.sync_frequency), syncChoices, syncFrequency, viewModel::setSyncFrequency) }
            // The callback uses only the new checked state and ignores the row item.
            val switchRows = LazyItemsContent(meteredRow, Modifier.padding(horizontal = 16.dp), { checked: Boolean, _: SwitchSetting -> viewModel.setMeteredSetting(checked) }, 3)
            // Draws the list's first and only row in this item's scope.
            item { switchRows(this, 0) }
            item {
                SettingRow.content(stringResource(R.string.feed_notify), "") {
                    // The load is launched before the dialog opens, so the dialog shows the
                    // previous list (empty the first time) until the load finishes.
                    viewModel.loadFeedNotifications()
                    notificationsOpen = true
                }
            }
            // Its subtitle is the app's name.
            item { SettingRow.content(stringResource(R.string.about), stringResource(R.string.app_name), onAbout) }
        }
    }
    // The open flag is kept with remember, so it does not survive recreation.
    if (notificationsOpen) {
        FeedNotificationsDialog.show(
            { Text(stringResource(R.string.feed_notify), style = MaterialTheme.typography.titleLarge) },
            ItemsHolder(feedNotifications),
            { notificationsOpen = false },
            viewModel::setNotify,
        )
    }
}

/** The choices of string array [titles], each under its index. */
@Composable
private fun choices(@ArrayRes titles: Int) = stringArrayResource(titles).mapIndexed { index, title -> FeedEntry(index.toLong(), title) }

/** A setting row that shows choice [selected] of [choices]; a tap opens the single choice (LazyItemsContent 0). */
@Composable
private fun ChoiceSetting(title: String, choices: List<FeedEntry>, selected: Long, onChoice: (Long) -> Unit) {
    // Each ChoiceSetting keeps its own open flag, so the three dialogs open independently.
    var open by remember { mutableStateOf(false) }
    // The subtitle is the title of the entry whose id equals selected, or empty when none matches.
    SettingRow.content(title, choices.firstOrNull { it.id == selected }?.title ?: "") { open = true }
    if (open) ChoiceDialog(title, choices, onChoice) { open = false }
}

/** A setting's row: its [title] over [subtitle] (its current value, if any); a tap calls [onClick]. */
object SettingRow {
    @Composable
    fun content(title: String, subtitle: String, onClick: () -> Unit) {
        // The row is at least 64 dp tall even without a subtitle, and its padding lies inside the
        // tap area.
        Column(
            Modifier.fillMaxWidth().heightIn(min = 64.dp).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            // An empty subtitle is left out rather than drawn as a blank line.
            if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
