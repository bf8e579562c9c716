/*
 * Feeds a RecyclerView home screen whose rows are an optional ads header, then an optional
 * spare-part card, then one row per category. The two flags decide how many leading rows exist.
 * getItemCount, getItemViewType and getItemPosition all derive the layout from those flags, so
 * onBindViewHolder turns an adapter position into a view type and then into a category index. The
 * adapter issues no change notifications itself, so whoever changes the lists or flags must notify
 * it.
 */
package app.market.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import app.main.ViewIds
import ads.list.AdsAdapter
import app.home.market.model.MarketCategoriesResponse as MarketCategory
import app.service.model.AdsResponse
import app.delivery.model.HomeSections
import com.atlobha.atlobha.R

class HomeAdapter(val onCategoryClickedListener: CategoryClickListener,
                  val adClickedListener: AdsAdapter.AdClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Category rows index into this list after the leading rows are subtracted.
     */
    val categories = mutableListOf<MarketCategory>()
    /**
     * Bound as a whole into the single ads header row, not one row per ad.
     */
    val ads = mutableListOf<AdsResponse>()
    /**
     * Adds a leading row at position 0 when true, and is set independently of whether ads is
     * empty.
     */
    var hasAdsHeader = false
    var sparePart: HomeSections? = null
    /**
     * Controls whether the spare-part row exists, while sparePart is read separately: it may be
     * true while sparePart is null, and the row then binds null texts.
     */
    var hasSparePart = false

    override fun getItemCount(): Int {
        // Adds one row for each flag that is set: 5 categories with both flags true gives 7 rows,
        // and with just one flag gives 6.
        return categories.size.let { if (hasSparePart && hasAdsHeader) it + 2 else if (!hasSparePart && !hasAdsHeader) it else it + 1 }
    }

    // View types: 1 = ads header, 2 = category, 3 = spare part
    override fun getItemViewType(position: Int): Int {
        // With both flags set the order is header at 0, spare part at 1 and categories from 2;
        // with only the spare part, that row sits at 0.
        return if (position == 0 && hasAdsHeader)
            1
        else if (position == 1 && hasAdsHeader && hasSparePart ||
                position == 0 && !hasAdsHeader && hasSparePart)
            3
        else
            2

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {

        val viewType = getItemViewType(pos)

        // Converts the adapter position into a category index; for the other view types the
        // position comes back unchanged.
        val position = getItemPosition(viewType, pos)

        val onCategoryClickedListener = onCategoryClickedListener
        if (viewType == 2) {
            val viewHolder = holder as CategoryViewHolder
            val category = categories[position]

            val clickListener = onCategoryClickedListener
            val itemView = viewHolder.itemView

            category?.apply {
                itemView.findViewById<TextView>(ViewIds.category_name).text = category.name
                itemView.findViewById<TextView>(ViewIds.all_categories).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.category_name).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.category_image).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.category_image).apply {
                    loadImage(category.imageUrl, R.drawable.toolbar_logo)
                }
            } ?: run {
                itemView.findViewById<TextView>(ViewIds.category_name).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(ViewIds.category_image).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(ViewIds.all_categories).visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                // Read at click time rather than captured from pos, so the index follows later
                // moves. NO_POSITION appears while the row is being removed or is not yet laid
                // out, and such clicks are dropped.
                val clickedPosition = viewHolder.adapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    // The listener receives the category index, not the adapter position.
                    clickListener.onSectionSelected(getItemPosition(viewType, clickedPosition))
                }
            }
        } else {
            if (getItemViewType(pos) == 3) {

                val imageViewModelReservation = holder as CategoryItemViewHolder
                val clickListener = onCategoryClickedListener
                val sparePartResponse = this.sparePart

                val itemView = imageViewModelReservation.itemView
                itemView.findViewById<ImageView>(ViewIds.offer_image)
                        .loadImage(sparePartResponse?.image,
                                R.drawable.toolbar_logo)

                itemView.findViewById<TextView>(ViewIds.spare_part_home_title).text = sparePartResponse?.title

                itemView.findViewById<TextView>(ViewIds.spare_part_desc).text = sparePartResponse?.description

                // Clicks go to CategoryItemViewHolder.onItemClicked with the category listener, so
                // the spare-part card reports through the same listener as the categories.
                itemView.setOnClickListener { view -> CategoryItemViewHolder.onItemClicked(clickListener, view) }


            } else {

                val viewHolder = holder as SectionViewHolder
                val ads = ads
                val clickListener = adClickedListener
                // The entire ads list goes to this one header row.
                viewHolder.onBind(ads, clickListener)

            }
        }
    }

    // Category rows come after the ads header and the spare part row, when those are shown
    private fun getItemPosition(viewType: Int, pos: Int): Int {
        var position = pos

        if (viewType == 2) {
            if (hasAdsHeader && hasSparePart) {
                // With both flags set, adapter position 3 becomes category index 1.
                position = pos - 2
            } else if (!hasSparePart && !hasAdsHeader) {
                position = pos
            } else {
                position = pos - 1
            }
        }
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 1, the ads header, falls through to the last branch, as does any other type.
        if (viewType == 2) {
            return CategoryViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_category, parent, false))
        } else if (viewType == 3) {
            return CategoryItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sparepart_home_layout, parent, false))

        } else {
            return SectionViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_ads_header, parent, false))
        }
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
