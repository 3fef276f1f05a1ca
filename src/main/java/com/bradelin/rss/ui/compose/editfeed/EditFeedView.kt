package com.bradelin.rss.ui.compose.editfeed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.swipeable.ActionLambda
import app.swipeable.EditFeedCallbacks
import app.util.parseUrlOrNull
import com.bradelin.rss.R

/** The feed form: URL, title, tag, notify; OK is enabled for a URL that parses. */
@Composable
fun EditFeedView(state: EditFeedState, onChange: (EditFeedState) -> Unit, onOk: () -> Unit, onCancel: () -> Unit, modifier: Modifier) {
    Column(modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(state.feedUrl, { onChange(state.copy(feedUrl = it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.feed_url)) }, singleLine = true)
        OutlinedTextField(state.feedTitle, { onChange(state.copy(feedTitle = it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.feed_title)) }, singleLine = true)
        OutlinedTextField(state.feedTag, { onChange(state.copy(feedTag = it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.feed_tag)) }, singleLine = true)
        Row(Modifier.fillMaxWidth().toggleable(state.notify) { onChange(state.copy(notify = it)) }, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.feed_notify), Modifier.weight(1f))
            Switch(checked = state.notify, onCheckedChange = null)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onCancel) { Text(stringResource(android.R.string.cancel)) }
            Button(onOk, enabled = parseUrlOrNull(state.feedUrl) != null) { Text(stringResource(android.R.string.ok)) }
        }
    }
}

/** Edit feed (route `edit_feed/{id}`); OK saves, requests a sync and calls [onOk] with the feed's id. */
@Composable
fun EditFeedScreen(onNavigateUp: () -> Unit, onOk: EditFeedCallbacks, viewModel: EditFeedScreenViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    FeedScreenScaffold(R.string.edit_feed, onNavigateUp) {
        EditFeedView(state, { viewModel.state.value = it }, { ActionLambda(5, viewModel, onOk)() }, onNavigateUp, it)
    }
}

/** Add feed: the form for a feed a search picked; OK stores it, requests a sync and calls [onOk] with its id. */
@Composable
fun CreateFeedScreen(onNavigateUp: () -> Unit, onOk: (Long) -> Unit, viewModel: CreateFeedScreenViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    FeedScreenScaffold(R.string.add_feed, onNavigateUp) {
        EditFeedView(state, { viewModel.state.value = it }, { ActionLambda(6, viewModel, onOk)() }, onNavigateUp, it)
    }
}

/** A screen with a title and an up arrow over [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedScreenScaffold(@StringRes title: Int, onNavigateUp: () -> Unit, content: @Composable (Modifier) -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(title)) },
                navigationIcon = {
                    IconButton(onNavigateUp) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_up)) }
                },
            )
        },
    ) { content(Modifier.padding(it)) }
}
