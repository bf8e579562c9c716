/*
 * Binds cart items from a diffed list into rows of the item_cart_list layout, showing image, name,
 * quantity and a formatted price. Plus and minus taps go to a CartItemListener, and the adapter
 * never changes a quantity itself. CartDiffCallback decides which rows change when a new list is
 * submitted.
 */
package app.cart.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import app.cart.data.LocalCartModel
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_cart_list.view.*
import java.text.DecimalFormat

class CartAdapter(private val listener: CartItemListener) :
    ListAdapter<LocalCartModel, CartAdapter.CartItemViewHolder>(CartDiffCallback) {
    /**
     * Holds no view references; each bind looks views up through the synthetic properties of
     * itemView.
     */
    inner class CartItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        getItem(position).apply {
            holder.itemView.product_image.loadImage(this.image, R.drawable.toolbar_logo)

            holder.itemView.product_name.text = this.name

            holder.itemView.count_tv.text = this.quantity.toString()

            // The pattern gives at most two decimals and adds none, so 7.0 shows as 7 and 1234.5
            // as 1234.5, followed by the currency string.
            holder.itemView.price_value.text = "${DecimalFormat("##.##").format(this.currentPrice)} ${holder.itemView.resources.getString(R.string.app_currency)}"
                // Listeners are set again on every bind, so a recycled row reports the item it
                // shows now, as captured at bind time.
                holder.itemView.increase_count.setOnClickListener {
                    this@CartAdapter.listener.onIncrease(this)
                }
                holder.itemView.decrease_count.setOnClickListener {
                    this@CartAdapter.listener.onDecrease(this)
                }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cart_list, parent, false)
        return CartItemViewHolder(view)
    }
}
