/*
 * Shows a knowledge-base article in a transparent, JavaScript-enabled WebView and reports page
 * events back to the hosting fragment through a JavaScript bridge. setListener registers the
 * bridge object. injectScripts then loads a javascript: URL from buildScript that adds the
 * stylesheet, hooks image clicks and calls onScriptLoaded. The bridge reacts by revealing the
 * content container and stopping the placeholder's progress, or by opening an image preview.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import com.synevik.library.R
import app.ui.kb.article.ArticleWebViewClient
import app.ui.kb.article.HcKbArticleFragment
import app.bottommenu.util.show
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.utils.views.placeholder.PlaceholderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@SuppressLint("SetJavaScriptEnabled")
class ArticleWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0), CoroutineScope {

    /**
     * Runs on the main dispatcher, so the loadUrl launched in injectScripts is called on the UI
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    interface Listener {
        fun onUrlClicked(url: String)
    }
    // Bridge exposed to the page scripts as "AndroidCallback".
    private class JsCallback(var listener: Listener?) {
        @JavascriptInterface
        fun onScriptLoaded() {
            // Bridge methods run on a WebView background thread, so view work is posted to the
            // main looper, 500 ms after the script reports.
            Handler(Looper.getMainLooper()).postDelayed({
                (listener as HcKbArticleFragment.ArticleListener?)?.run {
                    // If the fragment no longer has a view, nothing is shown or hidden.
                    val root = fragment.view ?: return@run
                    root.findViewById<NestedScrollView>(R.id.content_container)
                        .show()
                    root.findViewById<PlaceholderView>(R.id.placeholder).toggleProgress(false)
                }
            }, 500)

        }

        @JavascriptInterface
        fun onImageClicked(src: String) {
            (listener as HcKbArticleFragment.ArticleListener?)?.run {
                // The src comes from the onclick handler that buildScript attaches to each img.
                fragment.openImagePreview(src)
            }
        }
    }

    var themeApplied: Boolean = true
        private set

    fun setTheme(theme: HCTheme) {
        val uiMode = context.resources.configuration.uiMode
        themeApplied = true
    }

    internal var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
        // An object added this way is only visible to JavaScript from the next page load on. So
        // this must be called before the article page loads, or the script's AndroidCallback calls
        // fail.
        addJavascriptInterface(JsCallback(listener), "AndroidCallback")
    }

    init {
        // A transparent background lets the window colour set by the activity show behind the
        // page.
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        webViewClient = ArticleWebViewClient(this)
    }

}

// Injects the encoded stylesheet into the loaded page.
internal fun ArticleWebView.injectScripts() {
    launch {
        // The stylesheet travels as the encoded string and is decoded in the page by window.atob.
        loadUrl(buildScript(this@injectScripts, ArticleStyles.encoded(context), themeApplied))
    }
}

private fun buildScript(wv: ArticleWebView, encoded: String, isDarkTheme: Boolean): String {
    val sb = StringBuilder()

    sb.append("javascript:")
    // The wrapping function keeps parent, style and imgs out of the page's global scope.
    sb.append("(function() {")
    sb.append("var parent = document.getElementsByTagName('head').item(0);")
    sb.append("var style = document.createElement('style');")
    sb.append("style.type = 'text/css';")
    sb.append("style.innerHTML = window.atob('").append(encoded).append("');")
    sb.append("parent.appendChild(style);")
    // The page has loaded: each img click passes its src to the AndroidCallback JavaScript interface.
    sb.append("var imgs = document.getElementsByTagName('img');")
    sb.append("for (var i = 0; i < imgs.length; i++) { imgs[i].onclick = function() { AndroidCallback.onImageClicked(this.src); }; }")

    // Runs after the style and click handlers are in place, so the content is revealed already
    // styled.
    sb.append("AndroidCallback.onScriptLoaded();")

    if (!isDarkTheme) {
        sb.append("var body = document.body; ")
        sb.append("body.classList.add(\"dark-theme\");")
    }
    // Closes and immediately invokes the function that the javascript: URL evaluates.
    sb.append("})()")
    return sb.toString()
}
