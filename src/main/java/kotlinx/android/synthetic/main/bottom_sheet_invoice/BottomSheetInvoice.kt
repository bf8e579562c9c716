/*
 * Gives any Fragment getters for a WebView, an ImageView and a title label. Each read goes through
 * requireView, so use them only between onCreateView and onDestroyView.
 */
package kotlinx.android.synthetic.main.bottom_sheet_invoice

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.atlobha.atlobha.R

val Fragment.invoice_webview: WebView get() = requireView().findViewById<WebView>(R.id.invoice_webview)
val Fragment.print_btn: ImageView get() = requireView().findViewById<ImageView>(R.id.print_btn)
val Fragment.toolbar_title: TextView get() = requireView().findViewById<TextView>(R.id.toolbar_title)
