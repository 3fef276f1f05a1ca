/*
 * Builds the app's Material 3 theme from a ThemeMode, a BlackOption and a dynamic-colour flag, and
 * styles the system bars to match. AppTheme first resolves the mode into a light or dark decision.
 * It then picks one of the three static schemes declared here or a wallpaper-based scheme,
 * optionally forces a black background, and wraps content in MaterialTheme with appTypography.
 * isLightTheme and usesLightNavigationBar set both the bar colours and the bar icon contrast, so
 * they must agree with the darkTheme mapping inside AppTheme.
 */
package app.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.feed.BlackOption
import app.feed.ThemeMode
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Static light palette built once from the md_theme_light_ constants; used for DAY, and for SYSTEM
 * when the device is light, unless dynamic colour applies.
 */
val lightColorScheme: ColorScheme =
    lightColorScheme(
        primary = md_theme_light_primary,
        onPrimary = md_theme_light_onPrimary,
        primaryContainer = md_theme_light_primaryContainer,
        onPrimaryContainer = md_theme_light_onPrimaryContainer,
        secondary = md_theme_light_secondary,
        onSecondary = md_theme_light_onSecondary,
        secondaryContainer = md_theme_light_secondaryContainer,
        onSecondaryContainer = md_theme_light_onSecondaryContainer,
        tertiary = md_theme_light_tertiary,
        onTertiary = md_theme_light_onTertiary,
        tertiaryContainer = md_theme_light_tertiaryContainer,
        onTertiaryContainer = md_theme_light_onTertiaryContainer,
        error = md_theme_light_error,
        onError = md_theme_light_onError,
        errorContainer = md_theme_light_errorContainer,
        onErrorContainer = md_theme_light_onErrorContainer,
        outline = md_theme_light_outline,
        background = md_theme_light_background,
        onBackground = md_theme_light_onBackground,
        surface = md_theme_light_surface,
        onSurface = md_theme_light_onSurface,
        inverseSurface = md_theme_light_inverseSurface,
        inverseOnSurface = md_theme_light_inverseOnSurface,
        inversePrimary = md_theme_light_inversePrimary,
        surfaceTint = md_theme_light_surfaceTint,
        surfaceVariant = md_theme_light_surfaceVariant,
        onSurfaceVariant = md_theme_light_onSurfaceVariant,
    )

/**
 * Static dark palette; used for NIGHT, and for SYSTEM in dark mode, when dynamic colour is off or
 * the device is below Android 12. AppTheme can still replace its background with black.
 */
val darkColorScheme: ColorScheme =
    darkColorScheme(
        primary = md_theme_dark_primary,
        onPrimary = md_theme_dark_onPrimary,
        primaryContainer = md_theme_dark_primaryContainer,
        onPrimaryContainer = md_theme_dark_onPrimaryContainer,
        secondary = md_theme_dark_secondary,
        onSecondary = md_theme_dark_onSecondary,
        secondaryContainer = md_theme_dark_secondaryContainer,
        onSecondaryContainer = md_theme_dark_onSecondaryContainer,
        tertiary = md_theme_dark_tertiary,
        onTertiary = md_theme_dark_onTertiary,
        tertiaryContainer = md_theme_dark_tertiaryContainer,
        onTertiaryContainer = md_theme_dark_onTertiaryContainer,
        error = md_theme_dark_error,
        onError = md_theme_dark_onError,
        errorContainer = md_theme_dark_errorContainer,
        onErrorContainer = md_theme_dark_onErrorContainer,
        outline = md_theme_dark_outline,
        background = md_theme_dark_background,
        onBackground = md_theme_dark_onBackground,
        surface = md_theme_dark_surface,
        onSurface = md_theme_dark_onSurface,
        inverseSurface = md_theme_dark_inverseSurface,
        inverseOnSurface = md_theme_dark_inverseOnSurface,
        inversePrimary = md_theme_dark_inversePrimary,
        surfaceTint = md_theme_dark_surfaceTint,
        surfaceVariant = md_theme_dark_surfaceVariant,
        onSurfaceVariant = md_theme_dark_onSurfaceVariant,
    )

/**
 * Alternate light palette, chosen only for E_INK and only when neither dynamic-colour branch
 * matched first.
 */
val lightAltColorScheme: ColorScheme =
    lightColorScheme(
        primary = md_theme_light_alt_primary,
        onPrimary = md_theme_light_alt_onPrimary,
        primaryContainer = md_theme_light_alt_primaryContainer,
        onPrimaryContainer = md_theme_light_alt_onPrimaryContainer,
        secondary = md_theme_light_alt_secondary,
        onSecondary = md_theme_light_alt_onSecondary,
        secondaryContainer = md_theme_light_alt_secondaryContainer,
        onSecondaryContainer = md_theme_light_alt_onSecondaryContainer,
        tertiary = md_theme_light_alt_tertiary,
        onTertiary = md_theme_light_alt_onTertiary,
        tertiaryContainer = md_theme_light_alt_tertiaryContainer,
        onTertiaryContainer = md_theme_light_alt_onTertiaryContainer,
        error = md_theme_light_alt_error,
        onError = md_theme_light_alt_onError,
        errorContainer = md_theme_light_alt_errorContainer,
        onErrorContainer = md_theme_light_alt_onErrorContainer,
        outline = md_theme_light_alt_outline,
        background = md_theme_light_alt_background,
        onBackground = md_theme_light_alt_onBackground,
        surface = md_theme_light_alt_surface,
        onSurface = md_theme_light_alt_onSurface,
        inverseSurface = md_theme_light_alt_inverseSurface,
        inverseOnSurface = md_theme_light_alt_inverseOnSurface,
        inversePrimary = md_theme_light_alt_inversePrimary,
        surfaceTint = md_theme_light_alt_surfaceTint,
        surfaceVariant = md_theme_light_alt_surfaceVariant,
        onSurfaceVariant = md_theme_light_alt_onSurfaceVariant,
    )

@Composable
fun AppTheme(
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    blackOption: BlackOption = BlackOption.BLACK,
    dynamicColor: Boolean = false,
    tintNavigationBar: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Computed once here and reused for the status bar contrast flags in the SideEffect below.
    val lightTheme = isLightTheme(themeMode)
    val systemLight = usesLightNavigationBar(themeMode)
    // Before API 29 the navigation bar gets a scrim instead of staying transparent
    val navBarColor =
        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> Color.Transparent
            // Reached only below API 29, and usesLightNavigationBar also requires API 27. So on
            // API 26 in DAY mode the bar gets ScrimNight, while on API 28 in DAY mode it gets
            // ScrimDay.
            usesLightNavigationBar(themeMode) -> ScrimDay
            else -> ScrimNight
        }

    // Same mapping as isLightTheme, inverted: only NIGHT, or SYSTEM while the device is in dark
    // mode, count as dark; E_INK is treated as light.
    val darkTheme =
        when (themeMode) {
            ThemeMode.DAY -> false
            ThemeMode.NIGHT -> true
            ThemeMode.SYSTEM -> isSystemInDarkTheme()
            ThemeMode.E_INK -> false
        }

    var colors =
        when {
            // Branch order matters: dynamic colour on Android 12+ wins over every static palette,
            // so E_INK with dynamicColor set there gets the wallpaper light scheme rather than
            // lightAltColorScheme.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && dynamicColor && darkTheme -> {
                val context = LocalContext.current
                dynamicDarkColorScheme(context)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && dynamicColor && !darkTheme -> {
                val context = LocalContext.current
                dynamicLightColorScheme(context)
            }
            darkTheme -> {
                darkColorScheme
            }
            themeMode == ThemeMode.E_INK -> {
                lightAltColorScheme
            }
            else -> {
                lightColorScheme
            }
        }
    // Also applies to the dynamic dark scheme; only background changes, so surface and the other
    // roles keep the scheme's own colours.
    if (darkTheme && blackOption == BlackOption.BLACK) {
        colors =
            colors.copy(
                background = Color.Black,
            )
    }

    MaterialTheme(
        colorScheme = colors,
        typography = appTypography,
    ) {
        val systemUi = rememberSystemUiController()
        // SideEffect runs after each successful composition, so the bar styling is reapplied
        // whenever this theme recomposes.
        SideEffect {
            // edgeNavColor receives the scrim or transparent colour picked above together with the
            // tinting flag.
            val nav = edgeNavColor(navBarColor, tintNavigationBar)
            // The status bar stays transparent, and statusDark additionally requires API 23.
            // navDark ends up equal to navLight, since systemLight already requires API 27.
            SystemBarStyleObj(
                statusColor = android.graphics.Color.TRANSPARENT,
                statusLight = lightTheme,
                statusDark = lightTheme && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M,
                navColor = nav,
                navLight = systemLight,
                navDark = systemLight && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1,
            ).applyTo(systemUi)
        }
        content()
    }
}

/**
 * True only on API 27 and above with a light theme, so older devices never report a light
 * navigation bar.
 */
@Composable
fun usesLightNavigationBar(themeMode: ThemeMode) =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && isLightTheme(themeMode)

/**
 * Returns false only for NIGHT, or for SYSTEM while the system is in dark mode; DAY and E_INK are
 * always light.
 */
@Composable
fun isLightTheme(themeMode: ThemeMode): Boolean {
    val darkTheme =
        when (themeMode) {
            ThemeMode.DAY -> false
            ThemeMode.E_INK -> false
            ThemeMode.NIGHT -> true
            ThemeMode.SYSTEM -> isSystemInDarkTheme()
        }
    return !darkTheme
}
