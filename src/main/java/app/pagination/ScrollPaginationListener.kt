/*
 * Drives endless scrolling for a RecyclerView: on each scroll it reads the item count and the last
 * visible position, and once the end is within visibleThreshold items it asks the subclass for the
 * next page through onLoadMore. currentPage, previousTotalItemCount and loading keep state between
 * scrolls. After a request, loading stays true until the count grows past the recorded count by
 * more than the threshold.
 */
package app.pagination

import android.content.Context
import android.net.ConnectivityManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.bottommenu.util.log

abstract class ScrollPaginationListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var visibleThreshold = 5
    var currentPage = 0
    var previousTotalItemCount = 0
    var loading = true
    private var layoutManager: RecyclerView.LayoutManager? = layoutManager

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        layoutManager?.apply {
            val totalItemCount = itemCount
            var lastVisibleItemPosition: Int = 0
            if (layoutManager is StaggeredGridLayoutManager) {
                val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                lastVisibleItemPosition = findMax(lastVisibleItemPositions)
            } else if (layoutManager is GridLayoutManager) {
                lastVisibleItemPosition = (layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition() ?: lastVisibleItemPosition
            } else if (layoutManager is LinearLayoutManager) {
                lastVisibleItemPosition = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: lastVisibleItemPosition
            }

            // A drop of more than one item, such as 40 to 20, is treated as a reset to page 0; a
            // drop from 40 to 39 is not.
            if (totalItemCount < previousTotalItemCount -1) {
                log("PAGEPAGE", "totalItemCount < previousTotalItemCount: totalItemCount: $totalItemCount, previousTotalItemCount: $previousTotalItemCount")
                currentPage = 0
                previousTotalItemCount = totalItemCount
                if (totalItemCount == 0) {
                    loading = true
                }
            }
            // With previousTotalItemCount at 20, loading clears only once the count reaches 26.
            if (loading && (totalItemCount > previousTotalItemCount + visibleThreshold)) {
                loading = false
                previousTotalItemCount = totalItemCount
            }

            // For example, with 26 items the request fires once position 22 is visible, since 22 +
            // 5 > 26.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                // Only request the next page while a network connection is available
                val systemService = recyclerView.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Without a connection nothing changes, so the next scroll tries again.
                if (systemService.activeNetworkInfo?.isConnectedOrConnecting == true) {
                    // The page is incremented before the call, so the first request receives page
                    // 1.
                    currentPage++
                    onLoadMore(currentPage, totalItemCount, recyclerView)
                    loading = true
                }
            }
        }
    }

    /**
     * Returns the largest last-visible position across spans, such as 12 for [10, 12, 11], or 0
     * for an empty array.
     */
    private fun findMax(lastVisibleItemPositions: IntArray): Int {
        var max = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                max = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i]
            }
        }
        return max
    }

    abstract fun onLoadMore(current_page: Int, totalItemCount: Int, recyclerView: RecyclerView)
}
