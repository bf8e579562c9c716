/*
 * Contract that exposes the cart's total price and its items as observable LiveData.
 */
package app.bill.repository

import androidx.lifecycle.LiveData
import base.platform.Repository
import app.cart.data.LocalCartModel

interface OrderApi : Repository {
    fun getTotalAmount(): LiveData<Double>
    fun getBills(): LiveData<List<LocalCartModel>>
}
