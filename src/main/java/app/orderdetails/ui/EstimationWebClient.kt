/*
 * Drives a WebView for EstimationOrderDetailsActivity. Once a page finishes loading, it passes the
 * view to the activity's printInvoice and then clears the activity's webView field, and it leaves
 * every link for the WebView itself to load.
 */
package app.orderdetails.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenronix.zenronix.orderdetails.view.EstimationOrderDetailsActivity

class EstimationWebClient(
    private val activity: EstimationOrderDetailsActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        activity.printInvoice(view)
        activity.webView = null
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = false
}
