/*
 * Action that passes the captured text and optional token to the fragment's download manager, with
 * false as the third argument.
 */
package app.chat

import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class SendMessageAction(
    private val screen: LinkOpener,
    private val text: String,
    private val token: String?
) :
    () -> Unit {
    override fun invoke() {
        val downloadManager = screen.downloadManager
        downloadManager.download(text, token, false)
    }

}
