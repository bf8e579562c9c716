/*
 * Combines the shared row pool with a ChatSession that fills it; the session is created with this
 * pool.
 */
package app.message.listener

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * The pool of message rows that the chat list shares; its creator fills it ahead of need.
 */
class ChatRepository(context: Context) : RecyclerView.RecycledViewPool(), MessageListener {
    val creator = ChatSession(context, this)
}
