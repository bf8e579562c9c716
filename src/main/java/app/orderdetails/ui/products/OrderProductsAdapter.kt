/*
 * Binds an order's products to item_order_product_sheet rows, showing the name with quantity, the
 * product's own brand and model, and a price raised by markupRate in the app currency. markupRate
 * is read on every bind, so rows already on screen keep the old rate until they are bound again.
 */
package app.orderdetails.ui.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import app.order.model.OrderProduct
import app.orderdetails.ui.OrderProductDiffCallback
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_order_product_sheet.view.*

class OrderProductsAdapter :
    ListAdapter<OrderProduct,OrderProductsAdapter.OrderProductViewHolder>(OrderProductDiffCallback) {
    var markupRate = 0.0

    inner class OrderProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_product_sheet, parent, false)
        return OrderProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderProductViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            product_image.loadImage(item.image)

            product_name.text = "${item.name} (${item.quantity})"
            // A missing brand or model prints as the text null, because the safe call yields null
            // inside the string template.
            car_brand_tv.text = "${item.brand?.name} ${item.model?.name}"

            // Example: a price of 80 with markupRate 0.25 gives 80 + 20.0 = 100.0; at the default
            // 0.0 the total equals the price.
            val total = item.price + item.price * markupRate
            products_price_value.text =
                "${total} ${resources.getString(R.string.app_currency)}"
        }

    }}
