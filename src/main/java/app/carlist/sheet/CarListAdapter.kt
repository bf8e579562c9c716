/*
 * Shows vehicles as RecyclerView rows: submitted lists are diffed with CarDiffCallback, each row
 * inflates item_car_bottom_sheet and is filled from its vehicle, and tapping a row passes that
 * vehicle to the supplied callback.
 */
package app.carlist.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.ViewUtils
import app.vehicles.model.CarListResponse as Vehicle
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_car_bottom_sheet.view.*

class CarListAdapter(private val onCarClicked: CarListCallback) :
    ListAdapter<Vehicle, CarListAdapter.CarViewHolder>(CarDiffCallback) {
    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {

            val brandImage = item.brand?.image
            // Skipped when the brand or its image is null.
            if (brandImage != null) {
                ViewUtils.loadImage(
                    car_brand_image, brandImage, R.drawable.toolbar_logo
                )
            }


            // The brand name goes into car_model_name, and the model name goes into car_brand_tv.
            car_model_name.text =
                item.brand?.name


            car_brand_tv.text =
                item.model?.name


            chassis_no.text = item.chassisNo


            year_tv.text = item.year.toString()

            // The listener is set again on every bind, so the click captures the vehicle now at
            // this position.
            setOnClickListener {
                onCarClicked.onCarListLoaded(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        return CarViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_car_bottom_sheet, parent, false)
        )
    }

    inner class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
