/*
 * Declares a typing listener that holds the chat fragment and adds no members of its own.
 */
package app.chat

import app.text.debounce.TypingIndicator.TypingListener
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ChatScreenListener(val screen: LinkOpener) : TypingListener
