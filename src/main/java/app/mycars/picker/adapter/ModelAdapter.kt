/*
 * Shows vehicle models as name-only rows in the brand row layout and reports a tapped model to the
 * ModelPickListener given at construction. allModels is the full set and filteredModels is what is
 * displayed. Callers assign both, while the filter replaces only filteredModels. Per the Android
 * Filter contract, matching runs on a worker thread in performFiltering, and publishResults
 * applies the result on the main thread.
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
import app.vehicles.model.Model as VehicleModel
import com.atlobha.atlobha.R

class ModelAdapter(private val listener: ModelPickListener) : RecyclerView.Adapter<ModelAdapter.ModelViewHolder>(), Filterable {

    var allModels: List<VehicleModel> = ArrayList()
    var filteredModels: List<VehicleModel> = ArrayList()

    override fun getItemCount() = filteredModels.size

    override fun getFilter(): Filter {
        return ModelFilter()
    }

    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) = with(filteredModels[position]) {
        // Models reuse the brand row layout but have no image
        holder.itemView.findViewById<ImageView>(ViewIds.car_brand_image).visibility = View.GONE
        // Inside with, this is the bound model, which the click handler hands to the listener.
        holder.itemView.findViewById<TextView>(ViewIds.car_brand_tv).text = name
        holder.itemView.setOnClickListener {
            holder.dispatchClick(listener, this, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_brand_list, parent, false)
        return ModelViewHolder(view)
    }

    inner class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dispatchClick(onItemClicked: ModelPickListener, item: VehicleModel, view: View) {
            onItemClicked.onModelSelected(item)
        }
    }

    inner class ModelFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // An empty query returns allModels unchanged. Otherwise the name and the query are
            // both lowercased, so the query "ET" matches a model named "Beta".
            val result = charSequence.toString().run {
                if (isEmpty()) allModels
                else allModels.filter {
                    it.name.lowercase().contains(lowercase())
                }
            }
            return FilterResults().apply {
                values = result
            }
        }

        override fun publishResults(
            charSequence: CharSequence?,
            filterResults: FilterResults?
        ) {
            // The cast expects an ArrayList. filter always returns one, but an empty query returns
            // allModels itself, so callers must assign an ArrayList there.
            this@ModelAdapter.filteredModels =
                filterResults?.values as ArrayList<VehicleModel>
            notifyDataSetChanged()
        }
    }
}
