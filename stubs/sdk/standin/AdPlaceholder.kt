// Stand-in, not SDK code: the part the CSJ and GDT ad SDK stand-ins (stubs/sdk/com/bytedance, com/qq) share.
// A slot id "loads" when it is all digits, as real slot ids are (e.g. "887000001"); an empty or any other id
// (e.g. "bad-slot") fails through the SDK's own error callback. A loaded ad is a plain placeholder view.
package standin

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

object AdPlaceholder {
    /** Error code the stand-ins report for a slot id that does not load. */
    const val UNKNOWN_SLOT = 40006

    fun loads(slotId: String?): Boolean = !slotId.isNullOrEmpty() && slotId.all { it in '0'..'9' }

    /** SDK callbacks arrive later on the main thread, as the real SDKs deliver them. */
    fun post(delayMillis: Long = 0, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
    }

    /** A solid block naming the SDK and the slot (a tap is an ad click) with a close button in its corner. */
    fun view(context: Context, label: String, color: Int, closeText: String, onClick: () -> Unit, onClose: () -> Unit): View =
        FrameLayout(context).apply {
            setBackgroundColor(color)
            addView(TextView(context).apply {
                text = label
                textSize = 24f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setOnClickListener { onClick() }
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(Button(context).apply {
                text = closeText
                setOnClickListener { onClose() }
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
}
