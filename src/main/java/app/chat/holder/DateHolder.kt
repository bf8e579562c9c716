/*
 * Holds only the date text view of a date row; theme and listener are kept as properties, but
 * nothing here sets the text or colors.
 */
package app.chat.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.adapter.ChatView
import app.resources.dimen2.ViewIds
import com.synevik.library.core.options.design.HCChatAreaTheme

class DateHolder(
    view: View,
    val chatAreaTheme: HCChatAreaTheme,
    val listener: ChatView
) : RecyclerView.ViewHolder(view) {
    val dateView: TextView = view.findViewById(ViewIds.hc_date_text)
}
