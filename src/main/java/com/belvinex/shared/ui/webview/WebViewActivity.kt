/*
 * Shows a web page in a WebView whose address comes from the launching intent's "url" extra.
 * JavaScript is enabled and the background is transparent. Page progress, navigation and long
 * clicks are handed to helper classes. Back presses walk the WebView history before the activity
 * closes.
 */
package com.belvinex.shared.ui.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebViewClient
import web.LongClickListener
import web.ActivityWebViewClient
import app.web.WebProgressClient
import com.belvinex.share.databinding.BelvinexCommonActivityWebviewBinding
import com.belvinex.shared.ui.base.BaseActivity

class WebViewActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later read
     * reuses the same views.
     */
    val binding by lazy { BelvinexCommonActivityWebviewBinding.inflate(layoutInflater) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // With no "url" extra nothing is loaded and the page stays blank.
        val url = intent.getStringExtra("url")
        url?.let { binding.webView.loadUrl(it) }

        // 启用 JavaScript
        binding.webView.settings.javaScriptEnabled = true

        // 禁用 WebView 的白色背景
        binding.webView.webViewClient = WebViewClient()
        // A transparent background lets the window background show through.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        // 设置 WebView
        binding.webView.webChromeClient = WebProgressClient(this)
        binding.webView.webViewClient = ActivityWebViewClient(this)
        binding.webView.setOnLongClickListener(LongClickListener())
    }

    /**
     * Back steps through pages visited in this WebView; the activity closes only when no earlier
     * page remains.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
