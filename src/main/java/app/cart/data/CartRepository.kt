/*
 * Cart contract with one-shot writes, a nullable single-item lookup, and LiveData reads for items,
 * quantity, count and total.
 */
package app.cart.data

import androidx.lifecycle.LiveData

interface CartRepository {
    fun insertItem(repo: LocalCartModel)
    fun deleteItem(id: Int)
    fun getItem(id: Int): LocalCartModel?
    fun getItems(): LiveData<List<LocalCartModel>>
    fun getQuantity(id: Int): LiveData<Int>
    fun getCount(): LiveData<Int>
    fun getTotalPrice(): LiveData<Double>
    fun updateQuantity(productId: Int, quantity: Int)
    fun clearCart()
}
