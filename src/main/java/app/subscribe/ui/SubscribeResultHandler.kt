/*
 * Reacts to view-model results for a SubscribeFragment, chosen by type. A Product fills in the
 * price and description, a wechatpay_h5 PayOrder opens its cashier page in a WebView, and a
 * non-null PayStatus triggers handlePayStatus. Null results are ignored in every branch. The
 * WebView receives a PaymentWebViewClient, so URLs starting with the order's deeplink prefix leave
 * the page for the external app.
 */
package app.subscribe.ui

import android.content.pm.PackageManager
import android.webkit.WebView
import android.widget.Toast
import com.belvinex.share.R
import com.belvinex.shared.subscribe.SubscribeFragment
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import payment.PayOrder
import payment.PayStatus
import payment.Product

class SubscribeResultHandler(private val fragment: SubscribeFragment, private val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val product = p1 as Product?
                if (product != null) {
                    // The pattern prints at least one integer digit and exactly two decimals,
                    // using the default locale's separator. For example, 12 becomes "12.00" and
                    // 0.129 becomes "0.13".
                    val df: NumberFormat = DecimalFormat("##0.00")
                    fragment.viewBinding.priceText.text = df.format(product.price)
                    fragment.viewBinding.descriptionText.text = product.description
                }
            }

            1 -> {
                val record = p1 as PayOrder?
                if (record != null) {
                    // Orders with any other payType produce no action here.
                    if ("wechatpay_h5" == record.payType) {
                        try {
                            // Only checks whether the package com.tencent.mm is installed and
                            // discards the result. If fragment.activity is null, the safe calls
                            // skip the check and processing continues.
                            fragment.activity?.packageManager?.getPackageInfo(
                                "com.tencent.mm", PackageManager.GET_ACTIVITIES
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            run {
                                Toast.makeText(
                                    fragment.requireActivity(),
                                    R.string.Wechat_is_required,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Leaves invoke entirely, so no cashier page is opened when the
                                // package is missing.
                                return
                            }
                        }

                        // payParams must be a JSON object with string values; malformed JSON or
                        // non-string values make decodeFromString throw.
                        val map = Json.decodeFromString<Map<String, String>>(record.payParams)
                        val url = map["url"]
                        val referer = map["referer"]
                        val deeplinkPrefix = map["deeplinkPrefix"]
                        // url is required, while referer and deeplinkPrefix are optional.
                        if (url == null || url.length == 0) Toast.makeText(
                            fragment.requireActivity(), R.string.empty_cashier_url, Toast.LENGTH_LONG
                        ).show()
                        else {
                            // open url
                            val webView = WebView(fragment.requireActivity())
                            webView.settings.javaScriptEnabled = true
                            // A non-empty referer is sent as an explicit Referer header with this
                            // initial request.
                            if (referer != null && referer.length > 0) {
                                val extraHeaders = HashMap<String, String>()
                                extraHeaders["Referer"] = referer
                                webView.loadUrl(url, extraHeaders)
                            } else webView.loadUrl(url)
                            // A null deeplinkPrefix is passed through unchanged, in which case the
                            // client lets every URL load normally.
                            webView.webViewClient = PaymentWebViewClient(deeplinkPrefix, fragment)
                        }
                    }
                }
            }

            else -> {
                // Only null-ness matters here; the PayStatus value itself is not passed to
                // handlePayStatus.
                if (p1 as PayStatus? != null) fragment.handlePayStatus()
            }
        }
    }
}
