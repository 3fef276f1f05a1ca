package app.feed

/** The app's theme setting (settings key "pref_theme", AppTheme(activity)). */
enum class ThemeMode { DAY, NIGHT, SYSTEM, E_INK }

/** Whether a dark theme has a black background (settings key "pref_dark_theme"). */
enum class BlackOption { DARK, BLACK }
