/*
 * Contract for loading one page of orders for a status group as a Result.
 */
package myorders.repository

import com.zenronix.zenronix.utils.Result
import base.platform.Repository
import app.client.core.myorders.model.MyOrdersResponse

interface OrderDataSource : Repository {
    suspend fun getMyOrders(status: String, page: Int): Result<List<MyOrdersResponse>>
}
