/*
 * Callbacks from a product grid cell to its host: opening a product, adding it to the cart, or
 * removing it.
 */
package app.subcategory.ui

import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse

interface SubcategoryItemListener {

    /**
     * position is the clicked cell's adapter position at the time of the click.
     */
    fun onProductClicked(subcategoryProductsResponse: SubcategoryProductsResponse, position: Int)

    fun onRemoveFromCart(subcategoryProductsResponse: SubcategoryProductsResponse)

    fun onAddToCart(subcategoryProductsResponse: SubcategoryProductsResponse)
}
