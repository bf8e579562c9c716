/*
 * Shows one row for each NearestCenterResponse, with a home-delivery layout or a service-center
 * layout depending on whether the item has a serviceCenter. Each row nests a horizontal
 * OrderProductsAdapter list of the item's products. Every click in a row is forwarded to the one
 * LocationPickerListener that the adapter hands to each view holder.
 */
package app.completeorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.preventDoubleClick
import app.booking.model.NearestCenterResponse
import app.orderdetails.ui.OrderProductsAdapter
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_complete_order_center_products.view.*
import kotlinx.android.synthetic.main.item_complete_order_products_home.view.*

class CompleteOrderAdapter(
    private val onServiceActionsClicked: LocationPickerListener
) : ListAdapter<NearestCenterResponse, RecyclerView.ViewHolder>(CartItemDiffCallback) {

    // The value is read only while a row binds, so a change shows only in rows bound after it. The
    // empty default leaves just the label and a trailing space.
    var shippingTo = ""

    // Items without a serviceCenter get type 1 (home delivery). Any other item gets type 2
    // (center). onCreateViewHolder and the casts in onBindViewHolder rely on this same mapping.
    override fun getItemViewType(position: Int): Int = when {
        getItem(position).serviceCenter == null -> 1
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> (holder as ProductsViewHolder).apply {
                val item = getItem(position)
                // A new layout manager and OrderProductsAdapter are created on every bind, so a
                // recycled row never keeps the previous item's product list.
                val productsLayoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                itemView.products__home_rv.layoutManager = productsLayoutManager
                val adapter = OrderProductsAdapter()
                itemView.products__home_rv.adapter = adapter
                adapter.submitList(item.products)
                itemView.ship_to_title.text = itemView.context.getString(R.string.shipping_to) + " " + shippingTo
                itemView.products__home_rv.preventDoubleClick()
                // Clicking the product strip asks the listener for a location. The center layout
                // does the same at its own product strip.
                itemView.products__home_rv.setOnClickListener {
                    actions.onLocationRequested()
                }
            }
            else -> (holder as CenterViewHolder)
            .apply {
                val item = getItem(position)
                val productsLayoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                itemView.products_rv.layoutManager = productsLayoutManager
                val adapter = OrderProductsAdapter()
                itemView.products_rv.adapter = adapter
                adapter.submitList(item.products)
                // The view type guarantees a serviceCenter when the row binds, but if it were null
                // the template would print the word null.
                itemView.address_name.text = "${itemView.context.getString(R.string.center_name_title)} ${item.serviceCenter?.name}"

                // Sends the center's latitude and longitude to onLocationChanged. Either value may
                // be null.
                itemView.navigate_title.setOnClickListener {
                        //Nearest Center Model
                        actions.onLocationChanged(
                            item.serviceCenter?.latitude,
                            item.serviceCenter?.longitude
                        )
                    }
                // Replays the title's click so that both views share one handler.
                itemView.navigate_to_center.setOnClickListener {
                    itemView.navigate_title.callOnClick()
                }
                // Passes the center's phone to onAddressChanged, and center_phone below forwards
                // its click here.
                itemView.call_center_text.setOnClickListener {
                    actions.onAddressChanged(item.serviceCenter?.phone)
                }
                itemView.center_phone.setOnClickListener {
                    itemView.call_center_text.callOnClick()
                }
                itemView.products_rv.preventDoubleClick()
                itemView.products_rv.setOnClickListener {
                    actions.onLocationRequested()
                }
            }
        }
    }

    // Type 1 inflates the home layout. Every other value falls through to the center layout, and
    // both holders get the same listener.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> ProductsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_complete_order_products_home, parent, false
            ), onServiceActionsClicked
        )
        else -> CenterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_complete_order_center_products, parent, false
            ), onServiceActionsClicked
        )
    }

    // Both holders keep the listener as actions, which the bind code reads inside apply.
    inner class CenterViewHolder(itemView: View, val actions: LocationPickerListener) :
        RecyclerView.ViewHolder(itemView)

    inner class ProductsViewHolder(itemView: View, val actions: LocationPickerListener) :
        RecyclerView.ViewHolder(itemView)

}
