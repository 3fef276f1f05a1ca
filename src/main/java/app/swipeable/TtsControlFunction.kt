/*
 * A function reference bound to a FeedArticleViewModel receiver, where switchId picks the call: 0
 * and 7 play, 1 and any other value pause, 2 and 4 stop, 3 and 5 skip next, and 6 shows the full
 * text. The receiver is cast on every call.
 */
package app.swipeable

import com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class TtsControlFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function0<Any?> {
    private val viewModel: FeedArticleViewModel
        get() = receiver as FeedArticleViewModel

    override fun invoke(): Any? = when (switchId) {
        0 -> viewModel.ttsPlay()
        1 -> viewModel.ttsPause()
        2 -> viewModel.ttsStop()
        3 -> viewModel.ttsSkipNext()
        4 -> viewModel.ttsStop()
        5 -> viewModel.ttsSkipNext()
        6 -> viewModel.displayFullText()
        7 -> viewModel.ttsPlay()
        else -> viewModel.ttsPause()
    }
}
