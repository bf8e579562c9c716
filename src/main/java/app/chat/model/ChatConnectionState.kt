/*
 * Mutable per-chat holder of connection status and the currently typing user, defaulting to
 * offline.
 */
package app.chat.model

import com.synevik.library.repository.models.socket.TypingUser

class ChatConnectionState {
    var chatId: Int = 0
    var typingUser: TypingUser? = null
    var status: ConnectionStatus = ConnectionStatus.OFFLINE
}
