/*
 * Holds one of three kinds of node state in untyped shared fields, chosen by the constructor that
 * ran and recorded in kind. The no-argument form keeps a list of rich items in primary and a
 * RichTextBuilder in state. Append, pop, closeItem and endsWithWhitespace cast state to that
 * builder, and findClosestLink and popItem cast primary to the item list, so these only work on
 * nodes built that way. The JSON form stores the object and its context, keeps the object's type
 * string in state and then calls the subclass's initialize hook.
 */
package app.richtext

import android.graphics.Canvas
import annotated.ItemRange
import annotated.LinkItem
import annotated.RichItem
import annotated.RichTextBuilder
import org.json.JSONObject
import textutil.pushRecent

abstract class RichTextNode {
    /** Selects which constructor built this node: 0 = JSON widget, 1 = rich text builder, 2 = span node. */
    @JvmField
    val kind: Int

    @JvmField
    val primary: Any

    @JvmField
    val secondary: Any

    @JvmField
    var state: Any?

    constructor() {
        kind = 1
        primary = ArrayList<RichItem>()
        secondary = ArrayList<Any>()
        state = RichTextBuilder()
    }

    constructor(primary: P3.f, secondary: P3.g_2, state: u3.P_2) {
        kind = 2
        this.primary = primary
        this.secondary = secondary
        this.state = state
    }

    constructor(json: JSONObject, context: com.bytedance.adsdk.ugeno.ud.d_2) {
        kind = 0
        primary = json
        secondary = context
        state = json.optString("type")
        // Runs from the base constructor, so a subclass override executes before that subclass's
        // own property initializers.
        initialize()
    }

    open fun append(c: Char) {
        val builder = state as RichTextBuilder
        builder.recentChars.pushRecent(c)
        builder.text.append(c)
    }

    open fun append(text: String) {
        val builder = state as RichTextBuilder
        val recentChars = builder.recentChars
        if (text.length >= 2) {
            if (text.length < 2) {
                throw NoSuchElementException("List has less than two items.")
            }
            // Only the last two characters are recorded: for "hello", 'l' is pushed and then 'o'.
            recentChars.pushRecent(text[text.lastIndex - 1])
        }
        if (text.isNotEmpty()) {
            recentChars.pushRecent(text.last())
        }
        builder.text.append(text)
    }

    open fun findClosestLink(): String? {
        // Scans from the newest item backwards, so the most recently added link wins; null if
        // none.
        for (item in (primary as ArrayList<RichItem>).reversed()) {
            if (item is LinkItem) {
                return item.url
            }
        }
        return null
    }

    open fun endsWithWhitespace(): Boolean {
        val recentChars = (state as RichTextBuilder).recentChars
        // An empty buffer counts as whitespace, as at the very start of the text.
        if (recentChars.isEmpty()) {
            return true
        }
        val latest = recentChars.firstOrNull() ?: return false
        // U+00A0 is also accepted as whitespace.
        return latest.isWhitespace() || latest == '\u00a0'
    }

    open fun pop(index: Int) {
        (state as RichTextBuilder).text.pop(index)
    }

    open fun closeItem(index: Int) {
        val builder = state as RichTextBuilder
        val finished = builder.finishedItems
        // Removing by index shifts any later open items down by one.
        val item = builder.openItems.removeAt(index)
        // The range runs from where the item opened to the current text length.
        finished.add(ItemRange(item.start, builder.text.length, item.action))
    }

    open fun popItem() {
        val items = primary as ArrayList<RichItem>
        if (items.isNotEmpty()) {
            items.removeAt(items.size - 1)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only span nodes show their span; other kinds use the default text.
            2 -> javaClass.simpleName + ": " + createSpan()
            else -> super.toString()
        }
    }

    abstract fun createSpan(): S3.c_2

    abstract fun hasContent(): Boolean

    abstract fun collectItems(): ArrayList<*>

    abstract fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)

    abstract fun onDraw(canvas: Canvas)

    abstract fun initialize()
}
