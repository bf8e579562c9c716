/*
 * Gives system chat rows their text, deriving a closing notice from techData when the message has
 * none.
 */
package app.bottommenu.util

import android.content.Context
import app.chat.message.model.Message
import app.chat.model.CustomerModel
import com.synevik.library.R

/**
 * The line a system row shows: its own text, or for a closing message without text the closing
 * notice with the agent's name and the rating given (1 poor, 2 average, 3 great). The agent
 * named is the one found by id, or the support team when that is the support user.
 */
fun ViewUtils.formatMessage(context: Context, message: Message, supportUserId: Int?, agent: CustomerModel?): String {
    val tech = message.techData
    // Text wins when it has a non-blank character; without techData, blank text comes back as it
    // is and null as empty.
    if (!message.text.isNullOrBlank() || tech == null) return message.text.orEmpty()
    val name = if (agent != null && agent.id == supportUserId) context.getString(R.string.hc_support_team_placeholder)
    else agent?.displayName ?: tech.agentName
    val rating = when (tech.rating) {
        1 -> context.getString(R.string.hc_chat_rating_values_poor)
        2 -> context.getString(R.string.hc_chat_rating_values_average)
        3 -> context.getString(R.string.hc_chat_rating_values_great)
        else -> null
    }
    // Null parts are left out, e.g. without a rating only the notice and the name are joined.
    return listOfNotNull(context.getString(R.string.hc_chat_closed), name, rating).joinToString(" ")
}
