package app.orderdetails.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity

/**
 * Lets the WebView load pages itself, then hands the finished page to the activity for printing.
 */
class PartOrderWebViewClient ( private val activity: PartOrderDetailsActivity): WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returning false leaves every navigation to the WebView, so no URL is intercepted.
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        // Printing comes before the reference is cleared, so the call still gets the loaded view.
        PartOrderDetailsActivity.printWebView(activity, view)
        activity.webView = null
    }

}
