/*
 * Lists keyed by key treat two entries with the same id as the same row.
 */
package app.model

import items.KeyedItem

/** A feed as the feed screen's dialogs list it; it is selected under its id. */
data class FeedEntry(val id: Long, val title: String) : KeyedItem {
    override val key: Any? get() = id
}
