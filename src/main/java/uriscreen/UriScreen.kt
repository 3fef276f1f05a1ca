/*
 * Shows the import of one OPML file. The screen asks the view model to import the uri and renders
 * its three-state result. Null shows a progress bar. False shows the not-OPML message with an OK
 * that finishes. True calls onAction(2) to move on to the feed list.
 */
package uriscreen

import android.app.Application
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bradelin.rss.R
import com.bradelin.rss.ui.compose.editfeed.FeedScreenScaffold

/** The "import" route of ImportOMPLFileActivity (ImportScreenLambda). */
object UriScreen {
    /**
     * Imports the OPML file at [uri]; [onAction] is ImportOMPLFileAction's index: 0 up, 1 finish (after a file that
     * is not OPML), 2 the feed list once the feeds are stored.
     */
    @JvmStatic
    @Composable
    fun content(onAction: (Int) -> Unit, uri: Uri, modifier: Modifier) {
        // The view model gets this activity's application (the NavBackStackEntry's factory keeps the first one's).
        val application = LocalContext.current.applicationContext as Application
        // viewModel keeps the instance in the current store owner, so recompositions and
        // configuration changes reuse it and its result.
        val viewModel = viewModel { UriScreenViewModel(application) }
        val imported by viewModel.imported.collectAsState()
        // Runs again if uri changes, but import ignores every call after the first.
        LaunchedEffect(uri) { viewModel.import(uri) }
        // Keyed on imported, so onAction(2) fires once, when the value turns true.
        LaunchedEffect(imported) { if (imported == true) onAction(2) }
        FeedScreenScaffold(R.string.import_feeds, { onAction(0) }) {
            Column(modifier.then(it).padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (imported == false) {
                    Text(stringResource(R.string.not_opml))
                    TextButton({ onAction(1) }) { Text(stringResource(android.R.string.ok)) }
                } else {
                    // Also covers a running import, since imported stays null until the import
                    // ends.
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
            }
        }
    }
}
