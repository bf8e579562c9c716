/*
 * Binds paged subcategory products into grid cells. Each cell shows the image, the name, the price
 * with an optional struck-through old price, and a cart button whose background follows the item's
 * isAddedToCar flag. A cart tap notifies the listener, flips that flag on the item object itself
 * and redraws the cell. A tap elsewhere on the cell reports the product and its position.
 */
package app.subcategory.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import com.atlobha.atlobha.R
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import kotlinx.android.synthetic.main.item_subcategory_product.view.*
import java.text.DecimalFormat

class SubcategoryProductsAdapter(private val onItemClicked: SubcategoryItemListener) :
    PagedListAdapter<SubcategoryProductsResponse, RecyclerView.ViewHolder>(
        SubcategoryDiffCallback
    ) {

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = (holder as ProductViewHolder)
        /**
         * Expects a loaded item at this position: a null placeholder would throw here.
         */
        val item = getItem(position)!!
        with(itemHolder.itemView) {
            category_image.loadImage(item.image, R.drawable.toolbar_logo)
            // "##.##" keeps at most two decimals and drops trailing zeros, so 12.5 shows as 12.5,
            // 12.0 as 12, and 9.999 rounds to 10.
            price_tv.text = DecimalFormat("##.##").format(item.price) + " " + resources.getString(R.string.app_currency)

            // An old price of exactly 0.0 means no discount. Any other value is printed with
            // toString, so 15.0 shows as "15.0", struck through.
            if (item.price_before_discount != 0.0){
                price_before_discount_tv.visibility = View.VISIBLE
                price_before_discount_tv.text = item.price_before_discount.toString() + " " + resources.getString(R.string.app_currency)
                price_before_discount_tv.paintFlags = price_before_discount_tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                price_before_discount_tv.visibility = View.GONE
            }

            // Views are recycled, so both branches must set the background to clear what a
            // previous item left on this cell.
            if (item.isAddedToCar) {
                cart_add_remove.background =
                    ContextCompat.getDrawable(context, R.drawable.button_shape_yellow_rounded)
            } else {
                cart_add_remove.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
            }

            // The listener runs before the flag flips, so it sees the state as it was when tapped.
            // adapterPosition is read at click time, not at bind time.
            cart_add_remove.setOnClickListener {
                if (item.isAddedToCar) {
                    onItemClicked.onRemoveFromCart(item)
                    item.isAddedToCar = false
                    notifyItemChanged(itemHolder.adapterPosition)
                } else {
                    onItemClicked.onAddToCart(item)
                    item.isAddedToCar = true
                    notifyItemChanged(itemHolder.adapterPosition)
                }
            }

            setOnClickListener {
                onItemClicked.onProductClicked(item, itemHolder.adapterPosition)
            }

            category_name.text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_subcategory_product, parent, false)
        )

}
