package ads.list

import androidx.recyclerview.widget.RecyclerView
import com.zenronix.zenronix.customviews.AdsViewer

/**
 * Restarts the viewer's auto scroll whenever the list's scroll state changes.
 */
class AdsScrollListener(private val adsViewer: AdsViewer?) : RecyclerView.OnScrollListener() {

    /**
     * Any state change, including settling to idle, restarts the auto scroll.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Throws if the listener was built with a null viewer.
        adsViewer!!.restartAutoScroll()
    }
}
