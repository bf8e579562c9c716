/*
 * Cart repository over the database's cart DAO: writes are queued onto one background thread,
 * while reads go straight to the DAO.
 */
package app.cart.data

import android.content.Context
import androidx.lifecycle.LiveData
import com.zenronix.zenronix.database.AtlobhaDataBase
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CartRepositoryImpl(context: Context) : CartRepository {
    private val database = AtlobhaDataBase.getDatabase(context);
    private val cartDao = database.localCartDao()
    /**
     * One worker thread runs writes in the order they are submitted, so an insert followed by
     * updateQuantity for the same id applies in that order; callers return before the write
     * happens.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    override fun insertItem(repo: LocalCartModel) {
        executor.execute {
            cartDao.insertItem(repo)
        }
    }

    override fun deleteItem(id: Int) {
        executor.execute {
            cartDao.deleteItem(id)
        }
    }

    /**
     * Runs on the caller's thread, outside the executor, so it may miss writes still waiting in
     * the queue.
     */
    override fun getItem(id: Int) = cartDao.getItem(id)

    override fun getItems(): LiveData<List<LocalCartModel>> {
        return cartDao.items
    }

    override fun getQuantity(id: Int): LiveData<Int> {
        return cartDao.getQuantity(id)
    }

    override fun getCount(): LiveData<Int> {
        return cartDao.getCount()
    }

    override fun getTotalPrice(): LiveData<Double> {
        return cartDao.totalPrice
    }

    override fun updateQuantity(productId: Int, quantity: Int) {
        executor.execute {
            cartDao.updateQuantity(productId, quantity)
        }
    }

    override fun clearCart() {
        executor.execute {
            cartDao.clearCart()
        }
    }
}
