package holders

/** The items a list screen offers, e.g. the feeds of the delete-feeds dialog (SwitchLambda case 1). */
data class ItemsHolder(val availableItems: List<Any?>)
