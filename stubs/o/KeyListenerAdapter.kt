// Stand-in for the instalment SDK's key listener of its web page (R8 name o.KeyListenerAdapter, not served): the back key
// goes back in the web view's history while it has one, else it is left to the activity.
package o

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class KeyListenerAdapter(private val webView: WebView) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false
        if (event.action == KeyEvent.ACTION_UP) webView.goBack()
        return true
    }
}
