/*
 * Each object is a stateless singleton signal, so receivers match it by identity; only Error
 * carries data. Because the class is sealed, a when over these events can be exhaustive.
 */
package com.synevik.library.ui.screens.chat.events

/**
 * One-off instructions from the chat view model to the chat screen.
 */
sealed class ChatUiEvent {
    object TeamOnline : ChatUiEvent()
    object TeamOffline : ChatUiEvent()
    object ShowRating : ChatUiEvent()
    object HideRating : ChatUiEvent()
    object NavigateHome : ChatUiEvent()
    object ChatStarted : ChatUiEvent()
    object ShowDorveNo : ChatUiEvent()
    object ShowWelcomeForm : ChatUiEvent()
    object HideWelcomeForm : ChatUiEvent()
    object ChatStatusChanged : ChatUiEvent()
    object ClearAndReload : ChatUiEvent()

    /**
     * [message] is the sender's error code, such as "error_file_size" or "error_open_file".
     */
    class Error(val message: String) : ChatUiEvent()
}
