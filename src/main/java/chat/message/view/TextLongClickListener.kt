/*
 * Long-pressing a text message runs its text click action and returns true, so the event is
 * consumed.
 */
package chat.message.view

import android.view.View
import app.chat.holder.TextMessageListener

internal class TextLongClickListener(private val holder: TextMessageHolder) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        holder.message?.let { (it as TextMessageListener).onTextClick() }
        return true
    }
}
