/*
 * One cart row in cart_items, keyed by product id, holding the quantity and both prices that the
 * DAO's total uses.
 */
package app.cart.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cart_items")
data class LocalCartModel(
        @PrimaryKey var id: Int,
        var quantity: Int,
        var image: String?,
        var name: String,
        var oldPrice: Double,
        var currentPrice: Double
)
