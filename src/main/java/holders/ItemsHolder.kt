package holders

/** The items a list screen offers, e.g. the feeds of the delete-feeds dialog (SwitchLambda case 1; app.state.FeedsState is one). */
open class ItemsHolder(val availableItems: List<Any?>)
