package app.market.ads

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.list.AdsAdapter
import app.main.ViewIds
import app.service.model.AdsResponse
import com.atlobha.atlobha.R
import com.zenronix.zenronix.customviews.AdsViewer

/**
 * Holds the ads header row: the ads carousel.
 */
class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Builds a new adapter on each bind, so rebinding discards the previous adapter and its ads.
     */
    fun onBind(ads: List<AdsResponse>, adClickedListener: AdsAdapter.AdClickListener) {
        val adsViewer = itemView.findViewById<AdsViewer>(R.id.ads_viewer)
        adsViewer.adsAdapter = AdsAdapter(LayoutInflater.from(itemView.context), adClickedListener).apply { setAds(ads) }
        adsViewer.findViewById<RecyclerView>(ViewIds.ads_recycler_view).adapter = adsViewer.adsAdapter
        // The same listener goes both to the adapter and to the viewer itself.
        adsViewer.setAdClickedListener(adClickedListener)
        // Restarting comes last, after the new adapter is attached, so auto scroll runs over the
        // current ads.
        adsViewer.restartAutoScroll()
    }
}
