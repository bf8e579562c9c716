/*
 * Web view client that shows the progress container while a page loads. The page-start and
 * page-finish callbacks toggle its visibility, so the container is visible only between those two
 * events for each load.
 */
package app.ui.video

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ProgressWebViewClient(
    config: VideoDialogConfig,
    width: Int,
    height: Int,
    private val progressContainer: ViewGroup) : WebViewClient() {

    // Keeps the web view on the loaded page; navigation requests are swallowed
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressContainer.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // GONE rather than INVISIBLE, so the container also stops taking layout space once the
        // page is done.
        progressContainer.visibility = View.GONE
    }

}
