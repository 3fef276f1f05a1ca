/*
 * Supplies shared text styles read from the current MaterialTheme, plus a composition-local
 * FontScale that ProvideFontScale overrides for a subtree. titleStyle keeps all of titleMedium's
 * settings and only adds paragraph line breaking and automatic hyphenation. labelStyle returns
 * exactly what labelMediumStyle returns.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextDecoration

/**
 * Static local: readers get FontScale(0.2f) when there is no ProvideFontScale ancestor, and
 * providing a new value recomposes the whole provided subtree.
 */
val LocalFontScale = staticCompositionLocalOf { FontScale(0.2f) }

@Composable
fun labelMediumStyle() = MaterialTheme.typography.labelMedium

@Composable
fun labelStyle() = labelMediumStyle()

@Composable
fun titleStyle(): TextStyle =
    MaterialTheme.typography.titleMedium
        .merge(
            TextStyle(
                lineBreak = LineBreak.Paragraph,
                hyphens = Hyphens.Auto,
            ),
        )

@Composable
fun linkStyle() =
    TextStyle(
        color = MaterialTheme.colorScheme.primary,
        textDecoration = TextDecoration.Underline,
    )

@Composable
fun ProvideFontScale(
    contentScale: Float,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalFontScale provides FontScale(contentScale),
        content = content,
    )
}
