/*
 * Declares the suspend operations for order data: services, settings, order creation, vehicle
 * subscription and order details. Each wraps its outcome in Result, with Unit where only success
 * or failure matters.
 */
package app.gallaza.data.repository

import com.zenronix.zenronix.home.gallaza.model.OrderDetails
import app.order.model.OrderRequest
import app.order.model.ServiceItem
import app.order.model.Settings2
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

interface OrderRepository : Repository {
    suspend fun getServices(): Result<List<ServiceItem>>
    suspend fun getSettings(): Result<Settings2>
    suspend fun createOrder(orderRequest: OrderRequest): Result<Unit>
    suspend fun subscribeToVehicle(vehicleId: Int): Result<Unit>
    suspend fun getOrderDetails(orderId: Int): Result<OrderDetails>
}
