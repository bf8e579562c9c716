package app.chat

import com.synevik.library.core.Callback

class ChatErrorCallback(private val screen: LinkOpener) : Callback<Boolean?>() {

    /**
     * Any error, whatever its message, calls requestPermissionsById with 2020.
     */
    public override fun onError(message: String) {
        screen.requestPermissionsById(2020)
    }

}
