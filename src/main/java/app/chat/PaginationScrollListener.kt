/*
 * Links scroll-driven pagination on the messages list to the chat view model: when the base
 * listener asks for more, the requested page number goes to loadMessages.
 */
package app.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pagination.ScrollPaginationListener
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class PaginationScrollListener(
    private val screen: LinkOpener,
    manager: LinearLayoutManager
) : ScrollPaginationListener(manager) {

    /**
     * totalItemsCount and view are not used; only page is forwarded.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val chatController = screen.viewModel
        chatController.loadMessages(page)
    }

}
