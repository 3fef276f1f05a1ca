package app.feed

/** Which panel a swipeable row shows (SwipeableBoxContent). */
enum class SwipeMode { ACTION, ACTION_STRETCHED, TERTIARY, SHEET }

/** Where a swipeable row takes its swipe: nowhere, not at all (DEFAULT), a bar at the end, or all but 48 dp at the start. */
enum class ScrimMode { DISABLED, DEFAULT, RIGHT_BAR, BAR_WITH_ROOM }
