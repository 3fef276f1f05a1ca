/*
 * Builds the article screen on FeedArticleViewModel. ArticleScreen fills FeedArticleContent's
 * slots with refresh, navigation, text-to-speech and menu callbacks. ArticleActions adds the
 * toolbar buttons and menu. ArticleContent renders the view model's HTML, after htmlBlocks, as
 * selectable text with tappable links and images. One sharing launcher, created lazily, is shared
 * by sharing, link taps and the selection toolbar, and ArticleImage downloads each image with the
 * app's HTTP client.
 */
package com.bradelin.rss.ui.compose.feedarticle

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.SwitchLambda
import app.html.ui.ImageCandidates
import app.links.ClickableLink
import app.model.FeedEntry
import app.swipeable.ActionLambda
import app.swipeable.ChoiceDialog
import app.swipeable.EditFeedCallbacks
import app.swipeable.FeedArticleContent
import app.swipeable.TtsControlFunction
import app.util.SharingLauncher
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.R
import com.bradelin.rss.ui.compose.utils.FeederTextToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The article screen of route `article/{id}` in the feed and article scaffold: the article's actions in its toolbar, the
 * read-aloud controls in its bottom bar (TtsControlFunction), its menu's refresh and mark all as read for the article's feed.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ArticleScreen(onNavigateUp: () -> Unit, onNavigateToFeed: (Long) -> Unit, viewModel: FeedArticleViewModel = viewModel()) {
    val context = LocalContext.current
    // Remembered as a Lazy, so the SharingLauncher is built only on first use and only once per
    // composition.
    val launcher = remember { lazy { SharingLauncher(context) } }
    // Kept as State rather than delegated, so ArticleActions reads the current value at the moment
    // a button is pressed.
    val viewState = viewModel.viewState.collectAsState()
    val isLoading by viewModel.repository.refreshState.isLoadingFlow.collectAsState()
    // Gives TtsControlFunction a method name and its descriptor: tts("ttsPause", 1) passes
    // "ttsPause" and "ttsPause()V"; the cast throws if the result is not a () -> Unit.
    val tts = { name: String, id: Int -> TtsControlFunction(0, viewModel, FeedArticleViewModel::class.java, name, "$name()V", 0, id) as () -> Unit }
    FeedArticleContent(
        isLoading, viewState.value.feedTitle, {}, viewState.value,
        { viewModel.repository.requestSync(viewState.value.feedId) }, onNavigateUp, viewModel::markAllAsRead,
        tts("ttsPlay", 0), tts("ttsPause", 1), tts("ttsStop", 2), tts("ttsSkipNext", 3), viewModel::ttsOnSelectLanguage,
        {}, {}, {}, EditFeedCallbacks {}, { ArticleActions(viewModel, viewState, launcher, onNavigateToFeed) }, Modifier,
    ) { ArticleContent(viewModel, launcher, it) }
}

/** Share, and the article's menu: open enclosure (when there is one), go to feed, full text. */
@Suppress("UNCHECKED_CAST")
@Composable
fun RowScope.ArticleActions(
    viewModel: FeedArticleViewModel,
    viewState: State<FeedArticleViewState>,
    launcher: Lazy<SharingLauncher>,
    onNavigateToFeed: (Long) -> Unit,
) {
    IconButton(ActionLambda(7, viewState, launcher) as () -> Unit) { Icon(Icons.Filled.Share, stringResource(R.string.share)) }
    var expanded by remember { mutableStateOf(false) }
    IconButton({ expanded = true }) { Icon(Icons.Filled.ArrowDropDown, stringResource(R.string.article_options)) }
    DropdownMenu(expanded, { expanded = false }) {
        // Each menu entry closes the menu before it runs its action.
        val item = @Composable { title: Int, action: () -> Any? ->
            DropdownMenuItem({ Text(stringResource(title)) }, { expanded = false; action() })
        }
        // The enclosure entry appears only when the article has one.
        if (viewState.value.enclosure.present) item(R.string.open_enclosure, ActionLambda(9, viewState.value, launcher) as () -> Any?)
        // The id given to the callback is cast to Long, and the cast throws for any other type.
        item(R.string.go_to_feed, ActionLambda(8, { id: Any? -> onNavigateToFeed(id as Long) }, viewState) as () -> Any?)
        item(R.string.full_text, TtsControlFunction(0, viewModel, FeedArticleViewModel::class.java, "displayFullText", "displayFullText()V", 0, 6) as () -> Any?)
    }
}

/** The article's title and body, whose text can be selected (menu: FeederTextToolbar) and whose links open. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ArticleContent(viewModel: FeedArticleViewModel, launcher: Lazy<SharingLauncher>, modifier: Modifier) {
    val state by viewModel.viewState.collectAsState()
    val text by viewModel.text.collectAsState()
    val view = LocalView.current
    val onLinkClick = { url: Any? -> launcher.value.openLink(url as String, true) }
    val linkColor = MaterialTheme.colorScheme.primary
    val languages by viewModel.languageChoice.collectAsState()
    // A language picked is used; false closes the choice.
    languages?.let { list ->
        val choices = list.mapIndexed { index, locale -> FeedEntry(index.toLong(), locale.displayName) }
        // Each choice's id is its index in the list, so it converts back to pick the same locale.
        ChoiceDialog(stringResource(R.string.tts_language), choices, { viewModel.ttsOnSelectLanguage(list[it.toInt()]) }) { viewModel.ttsOnSelectLanguage(false) }
    }
    // The HTML is parsed again only when the text or the link colour changes; null text gives no
    // blocks, and a null link resolves against "".
    val blocks = remember(text, linkColor) { htmlBlocks(text?.html ?: "", state.articleLink ?: "", linkColor) }
    // The selection toolbar is remembered per view, so it is not rebuilt on every recomposition.
    CompositionLocalProvider(LocalTextToolbar provides remember(view) { FeederTextToolbar(view, launcher.value) }) {
        BoxWithConstraints(modifier.fillMaxSize()) {
            // The image width is taken from the density and the box's constraints, so images
            // follow the width available.
            val maxImageWidth = ActionLambda(2, LocalDensity.current, this).invoke() as Int
            SelectionContainer {
                Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Text(state.articleTitle, Modifier.padding(bottom = 10.dp), style = MaterialTheme.typography.headlineSmall)
                    // The not-found note appears only after text has loaded and the article id is
                    // still 0.
                    if (text != null && state.articleId == 0L) Text(stringResource(R.string.article_not_found))
                    for (block in blocks) when (block) {
                        is TextBlock -> ClickableText(
                            block.text,
                            Modifier.padding(vertical = 6.dp),
                            style = (if (block.heading) MaterialTheme.typography.titleLarge else MaterialTheme.typography.bodyLarge)
                                .copy(color = MaterialTheme.colorScheme.onBackground),
                            onClick = SwitchLambda(5, block.text, onLinkClick) as (Int) -> Unit,
                        )
                        is ImageBlock -> ArticleImage(
                            block.image,
                            maxImageWidth,
                            block.link?.let { ActionLambda(4, onLinkClick, ClickableLink(it)) as () -> Unit },
                        )
                    }
                }
            }
        }
    }
}

/** An image of the article, fetched at about [maxWidth] px wide; a tap opens the link around it, if any. */
@Composable
fun ArticleImage(image: ImageCandidates, maxWidth: Int, onClick: (() -> Unit)?) {
    val client = (LocalContext.current.applicationContext as FeederApplication).repository.httpClient
    // Keyed on the image and the width, so the download starts again when either changes; the
    // value stays null until it finishes.
    val bitmap by produceState<ImageBitmap?>(null, image, maxWidth) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                // A missing URL, body or decodable bitmap throws here, and runCatching turns that
                // into null; use closes the response, and the blocking call runs on the IO
                // dispatcher.
                val bytes = client.newCall(Request.Builder().url(image.url(maxWidth)!!).build()).execute().use { it.body!!.bytes() }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!.asImageBitmap()
            }.getOrNull()
        }
    }
    // Until loading succeeds, or after it fails, nothing is drawn and the image takes no space.
    bitmap?.let {
        Image(
            it, null,
            Modifier.fillMaxWidth().padding(vertical = 6.dp).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
            contentScale = ContentScale.FillWidth,
        )
    }
}
