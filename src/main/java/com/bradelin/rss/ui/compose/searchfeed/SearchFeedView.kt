/*
 * Draws the add-feed screen: a URL field with a search button, above a list of results from
 * SearchFeedViewModel. The first composition searches initialText once. rememberSaveable keeps
 * both the typed text and the searched flag across recreation, so a restored screen does not
 * search again. The view model's results and isSearching flows drive the list and the progress
 * bar. Found feeds and error rows each build an ActionLambda from onClick and their item.
 */
package com.bradelin.rss.ui.compose.searchfeed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.swipeable.ActionLambda
import com.bradelin.rss.R
import com.bradelin.rss.model.FeedParserError
import com.bradelin.rss.ui.compose.editfeed.FeedScreenScaffold

/** Add feed: searches [initialText] (and what the user types) and lists what it found; a row calls [onClick]. */
@Composable
fun SearchFeedView(initialText: String, onClick: (SearchResult) -> Unit, onNavigateUp: () -> Unit, viewModel: SearchFeedViewModel = viewModel()) {
    // Saveable, so typed text survives recreation. It starts as initialText and is not reset when
    // initialText changes.
    var text by rememberSaveable { mutableStateOf(initialText) }
    val results by viewModel.results.collectAsState()
    val searching by viewModel.isSearching.collectAsState()
    // Saved across recreation, so the initial search runs once per screen, not on each restore.
    var searched by rememberSaveable { mutableStateOf(false) }
    // Keyed on initialText, but the flag blocks any second search: a changed initialText re-runs
    // the effect without searching.
    LaunchedEffect(initialText) {
        if (!searched) viewModel.search(initialText)
        searched = true
    }
    FeedScreenScaffold(R.string.add_feed, onNavigateUp) { modifier ->
        Column(modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    text, { text = it }, Modifier.weight(1f), label = { Text(stringResource(R.string.feed_url)) }, singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { viewModel.search(text) }),
                )
                // Searches what is typed now, not initialText, as the keyboard's Search action
                // also does.
                IconButton({ viewModel.search(text) }) { Icon(Icons.Filled.Search, stringResource(R.string.search)) }
            }
            // search empties the list first, so only this bar shows until the results arrive.
            if (searching) LinearProgressIndicator(Modifier.fillMaxWidth().padding(vertical = 8.dp))
            LazyColumn {
                // Results are typed Any; only SearchResult and FeedParserError items draw a row,
                // and any other item draws nothing.
                items(results) { found ->
                    when (found) {
                        is SearchResult -> ResultRow(found.title, found.url, found.description) { ActionLambda(11, onClick, found)() }
                        is FeedParserError -> ResultRow(stringResource(R.string.no_feed_found), found.url, "") { ActionLambda(10, onClick, found)() }
                    }
                }
            }
        }
    }
}

/**
 * Draws one clickable row: the title, the URL, and up to two lines of description. An empty
 * description is left out, and error rows always pass an empty one.
 */
@Composable
private fun ResultRow(title: String, url: String, description: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is also tappable.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(url, style = MaterialTheme.typography.bodySmall)
        if (description.isNotEmpty()) Text(description, style = MaterialTheme.typography.bodyMedium, maxLines = 2)
    }
}
