/*
 * Steers the payment cashier WebView. Certificate errors cancel the load. Navigations whose URL
 * begins with the configured deeplink prefix mark the payment as pending in the fragment's view
 * model and are opened through an ACTION_VIEW intent instead of inside the WebView.
 */
package app.subscribe.ui

import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belvinex.shared.subscribe.SubscribeFragment
import java.util.Locale

class PaymentWebViewClient(private val deeplinkPrefix: String?, private val fragment: SubscribeFragment) :
    WebViewClient() {
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Do not load pages whose certificate fails validation
        handler?.cancel()
    }

    // Hands URLs with the deeplink prefix over to an external app
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Both sides are upper-cased with Locale.ROOT, so matching ignores case. A null or empty
        // prefix never matches, and every URL then loads in the WebView as usual.
        val url = deeplinkPrefix
        return if (url != null && url.length > 0 && request?.url.toString().uppercase(Locale.ROOT)
                .startsWith(url.uppercase(Locale.ROOT))
        ) {
            fragment.viewModel.isPayPending = true
            fragment.startActivity(Intent(Intent.ACTION_VIEW, request?.url))
            // Returning true stops the WebView from loading the URL itself.
            true
        } else super.shouldOverrideUrlLoading(view, request)
    }
}
