/*
 * Mirrors a WebView's load progress onto the activity's progress bar, hiding the bar once progress
 * reaches 100 and showing it for any other value.
 */
package app.web

import com.belvinex.shared.ui.webview.WebViewActivity

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebProgressClient(@JvmField val activity: WebViewActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        activity.binding.progressBar.progress = newProgress
        activity.binding.progressBar.visibility = if (newProgress == 100) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
