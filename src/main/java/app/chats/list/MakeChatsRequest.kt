/*
 * Loads one page of chats for the screen and reports its progress through the screen's loading
 * state, tagged "chats". A RUNNING state is posted first, then the repository is queried with the
 * filter's offset, page size, agent and search text. The result goes to the callback together with
 * the page number. Success or failure is posted next, and chatsRequested is cleared at the end.
 */
package app.chats.list

import app.chat.model.ChatListItem
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.chat.ChatSocket

internal class MakeChatsRequest(
        private val screenModel: ChatSocket,
        private val refresh: Boolean,
        private val request: ChatSocket.ChatFilter,
        private val callback: (Int, List<ChatListItem>) -> Unit,
        private val page: Int) {

    suspend operator fun invoke() {
        this@MakeChatsRequest.screenModel.postLoadingState(refresh, LoadingState(LoadingState.Status.RUNNING, tag = "chats"))
        // An exception from the repository or from the callback lands in the catch and posts
        // FAILED with its message.
        try {
            this@MakeChatsRequest.screenModel.repository.getChatsPage(
                    request.offset,
                    request.pageSize,
                    request.agentId,
                    request.searchQuery
            ).let {
                this@MakeChatsRequest.callback.invoke(page, it)
            }
            this@MakeChatsRequest.screenModel.postLoadingState(refresh, LoadingState.success("chats"))
        } catch (e: Exception) {
            e.printStackTrace()
            this@MakeChatsRequest.screenModel.postLoadingState(refresh, LoadingState(LoadingState.Status.FAILED, e.localizedMessage, "chats"))
        } finally {
            // This runs on success and on failure, so chatsRequested never stays set after invoke
            // returns or throws.
            this@MakeChatsRequest.screenModel.chatsRequested = false
        }
    }
}
