/*
 * Cart operations offered as a Repository, which CartDataSourceImpl forwards to the local store's
 * locator.
 */
package app.cart.data

import androidx.lifecycle.LiveData
import base.platform.Repository

interface CartDataSource:Repository {
    fun insertItem(repo: LocalCartModel)
    fun deleteItem(id: Int)
    fun getQuantity(id: Int): LiveData<Int>
    fun getCount(): LiveData<Int>
    fun updateQuantity(productId: Int, quantity: Int)

}
