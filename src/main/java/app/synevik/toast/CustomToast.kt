/*
 * Toast whose view is inflated from a custom layout, with both setText overloads writing to the
 * EmojiTextView inside it.
 */
package app.synevik.toast

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.emoji.widget.EmojiTextView
import com.synevik.library.R.layout as AppLayouts
import app.resources.dimen2.ViewIds

class CustomToast(context: Context?) : Toast(context) {
    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the inflated layout becomes the toast's root view.
        view = inflater.inflate(AppLayouts.layout_hc_toast, null)
    }

    override fun setText(resId: Int) {
        // Does nothing if view is null; throws if the found view is not an EmojiTextView.
        view?.let { toastView ->
            (toastView.findViewById(ViewIds.custom_toast_text) as EmojiTextView).setText(resId)
        }
    }

    override fun setText(s: CharSequence?) {
        view?.let { toastView ->
            (toastView.findViewById(ViewIds.custom_toast_text) as EmojiTextView).text = s
        }
    }
}
