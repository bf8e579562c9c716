/*
 * Pagination hook for the chat list: when ScrollPaginationListener asks for more, it writes the
 * given offset into the view model's shared query and requests that page of chats.
 */
package app.chats.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pagination.ScrollPaginationListener

internal class ChatsScrollListener(
    private val owner: ChatsListFragment,
    manager: LinearLayoutManager
) : ScrollPaginationListener(manager) {

    override fun onLoadMore(offset: Int, totalItemCount: Int, view: RecyclerView) {
        val viewModel = owner.viewModel
        val pagination = viewModel.query
        pagination.offset = offset
        viewModel.loadChats(pagination)
    }
}
