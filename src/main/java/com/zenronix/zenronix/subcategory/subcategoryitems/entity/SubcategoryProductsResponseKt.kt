/*
 * Converts a listed product into a cart entry with quantity 1, carrying its id, image, name and
 * both prices.
 */
package com.zenronix.zenronix.subcategory.subcategoryitems.entity

import androidx.annotation.Keep
import app.cart.data.LocalCartModel

@Keep
fun SubcategoryProductsResponse.toLocalModel(): LocalCartModel {
    return LocalCartModel(
        id,
        quantity = 1,
        image,
        name,
        price_before_discount,
        price
    )
}
