/*
 * Routes the article view's page events back to it: finished pages get scripts injected, and link
 * taps go to its listener.
 */
package app.ui.kb.article

import android.webkit.WebView
import android.webkit.WebViewClient
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView
import com.synevik.library.ui.screens.knowledge_base.article.injectScripts

internal class ArticleWebViewClient(private val view: ArticleWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        this.view.injectScripts()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        this.view.listener?.onUrlClicked(url.toString())
        // True stops the WebView from loading the URL itself.
        return true
    }
}
