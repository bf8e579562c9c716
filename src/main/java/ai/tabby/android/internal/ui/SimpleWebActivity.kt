/*
 * Shows one web page in a WebView, using the URL from the launching intent's "extra.Url" extra.
 * JavaScript, file access and DOM storage are enabled.
 */
package ai.tabby.android.internal.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import com.atlobha.atlobha.R
import o.KeyListenerAdapter

class SimpleWebActivity : ComponentActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_web_activity)

        val webView = findViewById<WebView>(R.id.webView)
        with(webView.settings) {
            javaScriptEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.setOnKeyListener(
            KeyListenerAdapter(webView)
        )
        // The !! throws if the intent has no "extra.Url" extra.
        webView.loadUrl(intent.getStringExtra("extra.Url")!!)
    }
}
