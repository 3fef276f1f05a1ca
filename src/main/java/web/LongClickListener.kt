/*
 * Marks every long click as handled by returning true.
 */
package web

import android.view.View

/** Consumes long clicks on the WebView, so no text-selection or context menu opens on the page. */
class LongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}
