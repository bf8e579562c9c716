/*
 * Room queries over the cart_items table: writes are blocking calls, while reads come back as
 * LiveData that Room refreshes whenever the table changes.
 */
package app.cart.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CartDao {
    /**
     * REPLACE means inserting an id that is already present overwrites that whole row, quantity
     * included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(repo: LocalCartModel)

    @Query("DELETE FROM cart_items WHERE id=:id")
    fun deleteItem(id: Int)

    /**
     * In either branch, each row adds the larger of currentPrice and oldPrice times quantity:
     * prices 8 and 10 with quantity 2 add 20.
     */
    @get:Query("SELECT SUM(CASE WHEN currentPrice > 0 THEN CASE WHEN currentPrice > oldPrice THEN currentPrice ELSE oldPrice END * quantity ELSE CASE WHEN currentPrice > oldPrice THEN currentPrice ELSE oldPrice END * quantity END) FROM cart_items")
    val totalPrice: LiveData<Double>

    @Query("SELECT quantity FROM cart_items WHERE id=:id")
    fun getQuantity(id: Int): LiveData<Int>

    @get:Query("SELECT * FROM cart_items")
    val items: LiveData<List<LocalCartModel>>

    @Query("SELECT * FROM cart_items WHERE id=:id")
    fun getItem(id: Int): LocalCartModel?

    @Query("SELECT COUNT(*) FROM cart_items")
    fun getCount(): LiveData<Int>

    @Query("UPDATE cart_items SET quantity=:quantity WHERE id=:productId")
    fun updateQuantity(productId: Int, quantity: Int)

    @Query("DELETE FROM cart_items")
    fun clearCart()
}
