/*
 * Drives a WebView for MarketOrderDetailsActivity. When a page finishes loading, it passes the
 * view to the activity's printInvoice and then clears the activity's webView field, while every
 * link is left for the WebView to load itself.
 */
package app.orderdetails.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenronix.zenronix.orderdetails.view.MarketOrderDetailsActivity

class MarketWebClient(
    private val activity: MarketOrderDetailsActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        activity.printInvoice(view)
        activity.webView = null
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = false
}
