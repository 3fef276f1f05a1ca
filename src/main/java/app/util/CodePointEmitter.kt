package app.util

import kotlinx.coroutines.flow.channelFlow

// Emits each Unicode code point of messageText as its own string.
fun CodePointEmitter(messageText: String) = channelFlow<String> {
    var i = 0
    while (i < messageText.length) {
        // A surrogate pair is read as one code point, and charCount then returns 2 so the index
        // skips both chars.
        val codePoint = Character.codePointAt(messageText, i)
        val charCount = Character.charCount(codePoint)
        // The index advances before the send, so each code point is emitted exactly once. Empty
        // input emits nothing.
        i += charCount
        // This builds one code point, which may be two chars. A non-BMP character therefore
        // arrives as a single two-char string.
        val partMessage = String(intArrayOf(codePoint), 0, 1)
        send(partMessage)
    }
}
