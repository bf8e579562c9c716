package app.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pagination.ScrollPaginationListener

class PaginationScrollListener(
    private val screen: LinkOpener,
    manager: LinearLayoutManager
) : ScrollPaginationListener(manager) {

    /**
     * Each page that ScrollPaginationListener reports is passed to the chat controller's
     * loadMessages.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val chatController = screen.getChatController()
        chatController.loadMessages(page)
    }

}
