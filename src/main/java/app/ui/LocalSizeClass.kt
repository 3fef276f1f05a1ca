package app.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.staticCompositionLocalOf

/** The window's size class, provided by MainActivity's MainContent. */
val LocalSizeClass = staticCompositionLocalOf<WindowSizeClass> { error("LocalSizeClass not provided") }
