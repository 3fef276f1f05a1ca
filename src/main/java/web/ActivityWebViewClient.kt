/*
 * After each page load, copies the page's title into the activity title; a null or blank title
 * leaves the old one in place.
 */
package web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.belvinex.shared.ui.webview.WebViewActivity

/** Keeps links inside the WebView and shows the loaded page's title in the activity's toolbar. */
class ActivityWebViewClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.title?.takeIf { it.isNotBlank() }?.let { activity.title = it }
    }
}
