/*
 * Calls the media details screen's onScrollSettled when a list stops scrolling or moves only
 * slightly.
 */
package app.ui.filepicker.listeners

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.screens.filepicker.media.MediaDetailsActivity

internal class ScrollListener(private val activity: MediaDetailsActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // State 0 is RecyclerView's idle state.
        if (newState == 0) MediaDetailsActivity.onScrollSettled(activity)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Vertical steps of at most 30 pixels either way also count as settled.
        if (Math.abs(dy) <= 30) MediaDetailsActivity.onScrollSettled(activity)
    }
}
