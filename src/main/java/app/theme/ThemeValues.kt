/*
 * Holds the app's theme constants: the named colour roles of each scheme, the navigation-bar
 * scrims, the typography and the system-bar style. The light and dark roles are read once from
 * Material 3's default schemes. The alt scheme sets every role but the error ones to pure black or
 * white. SystemBarStyleObj bundles the bar colours and icon choices, and applyTo pushes them to
 * the window through a SystemUiController. edgeNavColor chooses between a scrim and a transparent
 * bar.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

// The colour roles of the three schemes of Theme.kt: light and dark are Material 3's baseline colours; the
// light alt scheme (E-ink) is black on white.
private val baselineLight = lightColorScheme()
/**
 * Top-level values: both default schemes are built once, when this file's class first loads, and
 * every role below copies a colour from them.
 */
private val baselineDark = darkColorScheme()

/**
 * Each light role is the matching field of the default light scheme, so it changes only if the
 * library's defaults do.
 */
val md_theme_light_primary = baselineLight.primary
val md_theme_light_onPrimary = baselineLight.onPrimary
val md_theme_light_primaryContainer = baselineLight.primaryContainer
val md_theme_light_onPrimaryContainer = baselineLight.onPrimaryContainer
val md_theme_light_secondary = baselineLight.secondary
val md_theme_light_onSecondary = baselineLight.onSecondary
val md_theme_light_secondaryContainer = baselineLight.secondaryContainer
val md_theme_light_onSecondaryContainer = baselineLight.onSecondaryContainer
val md_theme_light_tertiary = baselineLight.tertiary
val md_theme_light_onTertiary = baselineLight.onTertiary
val md_theme_light_tertiaryContainer = baselineLight.tertiaryContainer
val md_theme_light_onTertiaryContainer = baselineLight.onTertiaryContainer
val md_theme_light_error = baselineLight.error
val md_theme_light_onError = baselineLight.onError
val md_theme_light_errorContainer = baselineLight.errorContainer
val md_theme_light_onErrorContainer = baselineLight.onErrorContainer
val md_theme_light_outline = baselineLight.outline
val md_theme_light_background = baselineLight.background
val md_theme_light_onBackground = baselineLight.onBackground
val md_theme_light_surface = baselineLight.surface
val md_theme_light_onSurface = baselineLight.onSurface
val md_theme_light_inverseSurface = baselineLight.inverseSurface
val md_theme_light_inverseOnSurface = baselineLight.inverseOnSurface
val md_theme_light_inversePrimary = baselineLight.inversePrimary
val md_theme_light_surfaceTint = baselineLight.surfaceTint
val md_theme_light_surfaceVariant = baselineLight.surfaceVariant
val md_theme_light_onSurfaceVariant = baselineLight.onSurfaceVariant

/**
 * The same roles, taken from the default dark scheme.
 */
val md_theme_dark_primary = baselineDark.primary
val md_theme_dark_onPrimary = baselineDark.onPrimary
val md_theme_dark_primaryContainer = baselineDark.primaryContainer
val md_theme_dark_onPrimaryContainer = baselineDark.onPrimaryContainer
val md_theme_dark_secondary = baselineDark.secondary
val md_theme_dark_onSecondary = baselineDark.onSecondary
val md_theme_dark_secondaryContainer = baselineDark.secondaryContainer
val md_theme_dark_onSecondaryContainer = baselineDark.onSecondaryContainer
val md_theme_dark_tertiary = baselineDark.tertiary
val md_theme_dark_onTertiary = baselineDark.onTertiary
val md_theme_dark_tertiaryContainer = baselineDark.tertiaryContainer
val md_theme_dark_onTertiaryContainer = baselineDark.onTertiaryContainer
val md_theme_dark_error = baselineDark.error
val md_theme_dark_onError = baselineDark.onError
val md_theme_dark_errorContainer = baselineDark.errorContainer
val md_theme_dark_onErrorContainer = baselineDark.onErrorContainer
val md_theme_dark_outline = baselineDark.outline
val md_theme_dark_background = baselineDark.background
val md_theme_dark_onBackground = baselineDark.onBackground
val md_theme_dark_surface = baselineDark.surface
val md_theme_dark_onSurface = baselineDark.onSurface
val md_theme_dark_inverseSurface = baselineDark.inverseSurface
val md_theme_dark_inverseOnSurface = baselineDark.inverseOnSurface
val md_theme_dark_inversePrimary = baselineDark.inversePrimary
val md_theme_dark_surfaceTint = baselineDark.surfaceTint
val md_theme_dark_surfaceVariant = baselineDark.surfaceVariant
val md_theme_dark_onSurfaceVariant = baselineDark.onSurfaceVariant

/**
 * In the alt scheme every "on" colour is the opposite of its base, black on white or white on
 * black, which keeps text at full contrast.
 */
val md_theme_light_alt_primary = Color.Black
val md_theme_light_alt_onPrimary = Color.White
val md_theme_light_alt_primaryContainer = Color.White
val md_theme_light_alt_onPrimaryContainer = Color.Black
val md_theme_light_alt_secondary = Color.Black
val md_theme_light_alt_onSecondary = Color.White
val md_theme_light_alt_secondaryContainer = Color.White
val md_theme_light_alt_onSecondaryContainer = Color.Black
val md_theme_light_alt_tertiary = Color.Black
val md_theme_light_alt_onTertiary = Color.White
val md_theme_light_alt_tertiaryContainer = Color.White
val md_theme_light_alt_onTertiaryContainer = Color.Black
/**
 * The error roles are the only ones that are not black or white: they keep the default light error
 * colours, so errors still show in colour.
 */
val md_theme_light_alt_error = baselineLight.error
val md_theme_light_alt_onError = baselineLight.onError
val md_theme_light_alt_errorContainer = baselineLight.errorContainer
val md_theme_light_alt_onErrorContainer = baselineLight.onErrorContainer
val md_theme_light_alt_outline = Color.Black
val md_theme_light_alt_background = Color.White
val md_theme_light_alt_onBackground = Color.Black
val md_theme_light_alt_surface = Color.White
val md_theme_light_alt_onSurface = Color.Black
/**
 * The inverse surface flips the plain one: black, with white on it.
 */
val md_theme_light_alt_inverseSurface = Color.Black
val md_theme_light_alt_inverseOnSurface = Color.White
val md_theme_light_alt_inversePrimary = Color.Black
val md_theme_light_alt_surfaceTint = Color.Black
val md_theme_light_alt_surfaceVariant = Color.White
val md_theme_light_alt_onSurfaceVariant = Color.Black

/** Navigation-bar scrims below API 29, where the bar is not transparent. */
val ScrimDay = Color(0x99FFFFFF)
val ScrimNight = Color(0x99000000)

/**
 * Material 3's default type scale, with no style overridden.
 */
val appTypography = Typography()

/** The navigation bar's colour: the scrim [color] when the bar is tinted, else transparent. */
fun edgeNavColor(color: Color, tintNavigationBar: Boolean): Color = if (tintNavigationBar) color else Color.Transparent

/** The system bars' style that AppTheme computes: colours and whether their icons are light or dark. */
data class SystemBarStyleObj(
    val statusColor: Int,
    val statusLight: Boolean,
    val statusDark: Boolean,
    val navColor: Color,
    val navLight: Boolean,
    val navDark: Boolean,
) {
    /** Gives the window's bars their colours, with dark icons where statusDark / navDark say so. */
    fun applyTo(controller: SystemUiController) {
        // The status colour is stored as an ARGB Int and becomes a Compose Color here; statusDark
        // asks for dark icons, for a light bar.
        controller.setStatusBarColor(Color(statusColor), statusDark)
        // If dark icons are requested where the system cannot draw them, Accompanist's default
        // darkens the colour instead.
        controller.setNavigationBarColor(navColor, navDark)
    }
}

/** The reader's text scale (LocalFontScale). */
data class FontScale(val scale: Float)
