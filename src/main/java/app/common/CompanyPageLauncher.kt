/*
 * Starts WebViewActivity through an explicit intent from the given context, with the
 * company_page_url string under the "url" extra key.
 */
package app.common

import android.content.Context
import android.content.Intent
import com.belvinex.shared.ui.webview.WebViewActivity
import com.bradelin.rss.R

/** Opens the company page (string company_page_url) in the app's in-app web page. */
class CompanyPageLauncher(private val context: Context) {
    fun launch() {
        context.startActivity(
            Intent(context, WebViewActivity::class.java).putExtra("url", context.getString(R.string.company_page_url))
        )
    }
}
