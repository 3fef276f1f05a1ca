/*
 * Builds the About screen. AboutScaffold lays out a top app bar over a lazy list whose rows come
 * from AboutItem, and those rows call back into AppInfoHeader, SectionTitle and InfoCard defined
 * here. The bar's info button hands control to the injected CompanyPageLauncher. The list's nested
 * scroll connection feeds the bar's scroll behavior, which lets the bar change color once content
 * scrolls under it.
 */
package app.about

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.CompanyPageLauncher
import com.bradelin.rss.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScaffold(openCompanyPage: CompanyPageLauncher) {
    // Pinned behavior keeps the bar fixed in place. It only tracks whether content has scrolled
    // beneath the bar, and that choice selects between the two container colors below.
    val pinnedScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Scaffold(
        modifier = Modifier.nestedScroll(pinnedScrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.about))
                },
                navigationIcon = {
                    IconButton(onClick = { openCompanyPage.launch() }) {
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = stringResource(R.string.cd_privacy),
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp),
                ),
                scrollBehavior = pinnedScrollBehavior,
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier.padding(innerPadding),
            ) {
                // Items render top to bottom in call order: the icon header with the Support
                // title, then the Acknowledgements title, then the email and company cards.
                // Reordering these calls reorders the screen.
                item(content = AboutItem.headerItem)
                item(content = AboutItem.sectionItem)
                item(content = AboutItem.emailItem)
                item(content = AboutItem.companyItem)
            }
        }
    )
}

@Composable
fun AppInfoHeader() {
    val context = LocalContext.current
    // Loads the application's own launcher icon through PackageManager, so it follows whatever
    // icon the installed app declares.
    val drawable: Drawable = context.applicationInfo.loadIcon(context.packageManager)
    // Render the launcher icon into a bitmap of its intrinsic size
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Without bounds a Drawable draws into an empty rectangle and the bitmap stays blank. Setting
    // the bounds to the canvas size makes the icon fill the whole bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    val icon = bitmap.asImageBitmap()
    // The version label is a fixed literal rather than read from the package info.
    val version = "1.0.3"
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bitmap keeps the icon's intrinsic pixel size and is scaled to 72dp here. A null
        // content description leaves it unannounced, since the app name follows as text.
        Image(
            bitmap = icon,
            contentDescription = null,
            modifier = Modifier.size(72.dp),
        )
        Spacer(Modifier.height(8.dp).fillMaxWidth())
        Text(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = version,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

@Composable
fun InfoCard(titleResId: Int, description: String, iconResId: Int, onClick: () -> Unit ) {
    // Only start, top and end get 8dp, so consecutive cards in the list are separated by the next
    // card's top padding alone.
    Card(
        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp),
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ){
        // The arguments go to InfoCardRow in a different order from this function's own
        // parameters.
        InfoCardRow(onClick, iconResId, description, titleResId)
    }
}

@Composable
fun SectionTitle(titleResId: Int) {
    // Both section labels use this, giving them a 16dp side inset against the 8dp start inset of
    // the cards.
    Text(
        text = stringResource(id = titleResId),
        modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp),
        style = MaterialTheme.typography.labelMedium
    )
}
