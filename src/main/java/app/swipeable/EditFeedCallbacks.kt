/*
 * Being a fun interface, it can be written as a lambda that takes the feed id.
 */
package app.swipeable

/** Called with a feed's id: the feed screen's "edit feed", and the edit form's OK once the feed is saved. */
fun interface EditFeedCallbacks {
    operator fun invoke(feedId: Long)
}
