/*
 * Shows a list of OrderProduct items in a RecyclerView, each row inflated from
 * item_details_product with only its product image filled in. ListAdapter uses
 * OrderProductDiffCallback to compare old and new lists when a list is submitted, then rebinds
 * only the rows that changed.
 */
package app.orderdetails.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.bottommenu.util.loadImage
import app.order.model.OrderProduct
import com.atlobha.atlobha.R

class OrderProductsAdapter() :
    ListAdapter<OrderProduct, OrderProductsAdapter.ProductViewHolder>(OrderProductDiffCallback) {

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_details_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        // The view is looked up on every bind because the holder caches no child views.
        val imageView = holder.itemView.findViewById<ImageView>(ViewIds.product_image)
        imageView.loadImage(item.image)
    }
}
