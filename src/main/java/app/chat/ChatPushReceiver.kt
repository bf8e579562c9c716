/*
 * Receives chat push broadcasts and sets the broadcast result to cancelled when the push belongs
 * to the chat the fragment's view model has open.
 */
package app.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.viewmodel.AppBroadcastReceiver
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ChatPushReceiver(private val screen: LinkOpener) : AppBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Without a data extra the receiver returns and leaves the result code untouched.
        val data = intent.getParcelableExtra<HCPushDataModel>("data")
            ?: return
        val chatController = screen.viewModel
        val chatId = data.chatId
        val chatId2 = chatController.chatId
        // A view model chat id of zero or less never matches, so no push is cancelled then.
        if (chatId2 > 0 && chatId == chatId2) {
            resultCode = Activity.RESULT_CANCELED
        }
    }

}
