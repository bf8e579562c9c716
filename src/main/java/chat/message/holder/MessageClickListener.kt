/*
 * Forwards a tap to the holder's onMessageClick with its current message.
 */
package chat.message.holder

import android.view.View

class MessageClickListener(
    private val holder: BaseMessageHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onMessageClick(holder.message)
    }
}
