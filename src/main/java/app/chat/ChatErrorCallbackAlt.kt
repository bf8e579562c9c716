/*
 * Answers any error, whatever its message, by asking the chat fragment for storage permission with
 * request code 2020.
 */
package app.chat

import com.synevik.library.core.Callback
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ChatErrorCallbackAlt(private val screen: LinkOpener) : Callback<Boolean?>() {

    public override fun onError(message: String) {
        screen.requestStoragePermission(2020)
    }

}
