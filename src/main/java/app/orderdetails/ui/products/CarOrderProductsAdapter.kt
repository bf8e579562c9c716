/*
 * Binds car-order parts to item_order_product_sheet rows, showing the name with quantity, a shared
 * car label and a marked-up price in the app currency. carModel and commissionRate are plain
 * fields read at bind time. Rows already bound keep the old values until they are bound again.
 */
package app.orderdetails.ui.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import app.order.model.OrderPart
import app.orderdetails.ui.EstimatedProductDiffCallback
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_order_product_sheet.view.*

class CarOrderProductsAdapter :
    ListAdapter<OrderPart, CarOrderProductsAdapter.CarOrderProductViewHolder>(
        EstimatedProductDiffCallback
    ) {
    var carModel : String? = null
    var commissionRate = 0.0

    inner class CarOrderProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CarOrderProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_product_sheet, parent, false)
        return CarOrderProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarOrderProductViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView){
            product_image.loadImage(item.image)

            // Example: a price of 200 with commissionRate 0.5 gives 100.0 + 200 = 300.0; at the
            // default 0.0 the total equals the price.
            val total = (item.price * commissionRate) + item.price

            product_name.text = "${item.name} (${item.quantity})"
            car_brand_tv.text  = carModel

            products_price_value.text = "${total} ${resources.getString(R.string.app_currency)}"

        }
    }

}
