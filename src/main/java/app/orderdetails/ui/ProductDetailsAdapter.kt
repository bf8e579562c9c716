/*
 * Lists an order's parts as image-only rows. ListAdapter diffs each submitted OrderPart list with
 * EstimatedProductDiffCallback, each row is inflated from item_details_product, and binding loads
 * image into product_image.
 */
package app.orderdetails.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import app.order.model.OrderPart
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_details_product.view.*

class ProductDetailsAdapter :
    ListAdapter<OrderPart, ProductDetailsAdapter.ProductViewHolder>(
        EstimatedProductDiffCallback
    ) {

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductDetailsAdapter.ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_details_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        with(getItem(position)) {
            with(holder.itemView) {
                // When image is null nothing is loaded, so a recycled row keeps the picture from
                // the item it showed before, and the row's other views are never touched.
                image?.let {
                    product_image.loadImage(it)
                }
            }
        }
    }
}
