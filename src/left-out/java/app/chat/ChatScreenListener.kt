package app.chat

/**
 * A TypingListener holding the screen. It adds no members of its own.
 */
class ChatScreenListener(private val screen: LinkOpener) : TypingListener
