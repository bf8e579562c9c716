/*
 * Shows a list of ad images in a RecyclerView and reports taps to a listener. setAds copies the
 * given list into the adapter's own list and redraws every row. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder loads the ad's image into it, using a fixed drawable as the
 * fallback, and sets a click handler that passes the ad and its position to the listener.
 */
package ads.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.makeramen.roundedimageview.RoundedImageView
import app.main.ViewIds
import app.bottommenu.util.ViewUtils
import app.service.model.AdsResponse

class AdsAdapter(
    layoutInflater: LayoutInflater,
    adClickedListener: AdClickListener
) :
    RecyclerView.Adapter<AdsAdapter.AdViewHolder>() {
    private val inflater: LayoutInflater
    private val adClickListener: AdClickListener
    /**
     * Starts empty, so the list shows no items until setAds fills it.
     */
    private val ads: MutableList<AdsResponse> = ArrayList()

    /**
     * Copies the items instead of keeping the caller's list, so later changes to that list reach
     * the adapter only through another setAds call.
     */
    fun setAds(list: List<AdsResponse>) {
        ads.clear()
        ads.addAll(list)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return ads.size
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        val data: AdsResponse = ads[position]
        val view: View = holder.itemView
        ViewUtils.loadImage(view.findViewById<RoundedImageView>(ViewIds.offer_image),
            data.image, R.drawable.toolbar_logo
        )
        // The position is read when the row is clicked, not when it is bound, so it follows any
        // moves made since binding.
        view.setOnClickListener { adClickListener.onAdClicked(data, holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        val itemView: View = inflater.inflate(
            R.layout.item_ads_layout, parent,
            false
        )
        return AdViewHolder(itemView)
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface AdClickListener {
        fun onAdClicked(ad: AdsResponse?, position: Int)
    }

    init {
        inflater = layoutInflater
        adClickListener = adClickedListener
    }
}
