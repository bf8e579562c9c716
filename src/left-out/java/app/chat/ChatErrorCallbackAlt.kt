package app.chat

import com.synevik.library.core.Callback

class ChatErrorCallbackAlt(private val screen: LinkOpener) : Callback<Boolean?>() {

    /**
     * Like ChatErrorCallback: the message is ignored and 2020 is requested.
     */
    public override fun onError(message: String) {
        screen.requestPermissionsById(2020)
    }

}
