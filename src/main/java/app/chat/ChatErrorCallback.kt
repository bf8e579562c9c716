package app.chat

import com.synevik.library.core.Callback
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ChatErrorCallback(private val screen: LinkOpener) : Callback<Boolean?>() {

    /**
     * Any error, whatever its message, calls requestStoragePermission with 2020.
     */
    public override fun onError(message: String) {
        screen.requestStoragePermission(2020)
    }

}
