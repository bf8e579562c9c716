/*
 * Shows the user's vehicles in a RecyclerView and uses CarDiffCallback to work out changes. Each
 * row gets the brand image, text fields and year, and shows either a default label or the delete
 * and edit icons. Taps on those icons go to the CarPickListener.
 */
package app.mycars.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.vehicles.model.CarListResponse as Vehicle
import app.bottommenu.util.loadImage
import com.atlobha.atlobha.R

class CarsAdapter(private val onCarClicked: CarPickListener) :
    ListAdapter<Vehicle, CarsAdapter.CarViewHolder>(CarDiffCallback) {

    /**
     * Holds the adapter position of the last bound row whose isDefault is 1. It stays NO_POSITION
     * until such a row is bound and is not reset when that row later binds as non-default.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        val brand = getItem(position)
        holder.itemView.apply {
            // The image is requested only when both brand and its image URL are non-null.
            brand.brand?.let { carBrand ->
                carBrand.image?.let { imageUrl ->
                    val brandCardView = findViewById<ImageView>(ViewIds.car_brand_image)
                    brandCardView.loadImage(imageUrl, R.drawable.toolbar_logo)
                }
            }
            // A default car shows the label and hides delete and edit, so neither listener can be
            // reached for it. Any other isDefault value gives the reverse.
            if (brand.isDefault == 1) {
                selectedPosition = holder.adapterPosition //set default item
                findViewById<TextView>(ViewIds.default_address_tv).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.action_delete).visibility = View.GONE
                findViewById<ImageView>(ViewIds.action_edit).visibility = View.GONE
            } else {
                findViewById<TextView>(ViewIds.default_address_tv).visibility = View.GONE
                findViewById<ImageView>(ViewIds.action_delete).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.action_edit).visibility = View.VISIBLE
            }
            findViewById<TextView>(ViewIds.car_model_name).text = brand.brand?.name
            findViewById<TextView>(ViewIds.car_brand_tv).text = brand.model?.name
            findViewById<TextView>(ViewIds.chassis_no).text = brand.chassisNo
            findViewById<TextView>(ViewIds.year_tv).text = brand.year.toString()
            findViewById<ImageView>(ViewIds.action_delete).setOnClickListener {
                onCarClicked.onBrandSelected(brand)
            }
            // Sends the tapped row's current position together with the stored default position,
            // so the listener receives both.
            findViewById<ImageView>(ViewIds.action_edit).setOnClickListener {
                onCarClicked.onSelectionChanged(brand, holder.adapterPosition, selectedPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder = CarViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_my_car_list, parent, false)
    )

    inner class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
