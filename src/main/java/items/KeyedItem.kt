/*
 * Contract for list items that carry a selection key, which may be null.
 */
package items

/** A list item with the key under which it is selected (SwitchLambda case 1). */
interface KeyedItem {
    val key: Any?
}
