/*
 * Shows brands as rows of image and name and reports a tapped brand to the BrandPickListener given
 * at construction. allBrands holds the full set and filteredBrands holds what is displayed.
 * Callers assign both, while the filter replaces only filteredBrands. Per the Android Filter
 * contract, performFiltering runs on a worker thread and publishResults runs back on the main
 * thread, so the displayed list changes only on the main thread.
 */
package app.mycars.picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.bottommenu.util.ViewUtils
import app.vehicles.model.Brand
import com.atlobha.atlobha.R

class BrandAdapter(private val listener: BrandPickListener) : RecyclerView.Adapter<BrandAdapter.BrandViewHolder>(), Filterable {

    var allBrands: List<Brand> = ArrayList()
    var filteredBrands: List<Brand> = ArrayList()

    override fun getItemCount() = filteredBrands.size

    override fun getFilter(): Filter {
        return BrandFilter()
    }

    /**
     * Inside with, this is the bound Brand, so the click handler passes that exact item to the
     * listener.
     */
    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) = with(filteredBrands[position]) {
        // When image is null the loader is not called at all.
        image?.also { imageUrl ->
            val imgView = holder.itemView.findViewById<ImageView>(ViewIds.car_brand_image)
            ViewUtils.loadImage(imgView, imageUrl)
        }
        holder.itemView.findViewById<TextView>(ViewIds.car_brand_tv).text = name
        holder.itemView.setOnClickListener {
            holder.dispatchClick(listener, this, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_brand_list, parent, false)
        return BrandViewHolder(view)
    }

    inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dispatchClick(onItemClicked: BrandPickListener, item: Brand, view: View) {
            onItemClicked.onBrandSelected(item)
        }
    }

    inner class BrandFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // An empty query returns allBrands itself. Otherwise both the name and the query are
            // lowercased before contains, so the query "PH" matches the name "Alpha".
            val results = charSequence.toString().run {
                if (isEmpty()) allBrands
                else allBrands.filter {
                    it.name.lowercase().contains(lowercase())
                }
            }
            return FilterResults().apply {
                values = results
            }
        }

        override fun publishResults(
            charSequence: CharSequence?,
            filterResults: FilterResults?
        ) {
            // The cast expects an ArrayList. Kotlin's filter returns one, but the empty-query path
            // returns allBrands as assigned, so whatever callers store there must also be an
            // ArrayList.
            this@BrandAdapter.filteredBrands =
                filterResults?.values as ArrayList<Brand>
            notifyDataSetChanged()
        }
    }
}
