package chat.message.view

import com.synevik.library.utils.views.messages.HCMessageView

/**
 * Gives the link and long-press handlers of one bubble the listener of the message it shows.
 */
internal class TextMessageHolder(val message: HCMessageView.TextHolder?)
