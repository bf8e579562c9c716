/*
 * Connection and typing states a chat can show.
 */
package app.chat.model

enum class ConnectionStatus {
    ONLINE, OFFLINE, TYPING, SOMEONE_TYPING
}
