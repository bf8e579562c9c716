/*
 * Declares suspending lookups that each return a Result wrapping a service, order or
 * service-center model for an integer key. Implementers supply the data.
 */
package app.address.data

import base.platform.Repository
import app.booking.model.NearestCenterResponse
import app.booking.model.ServiceDetails
import app.order.model.EstimationOrderDetails
import app.order.model.OrderDetails
import com.zenronix.zenronix.utils.Result

interface AddressDataSource : Repository {


    suspend fun getMaintenanceDetails(token: Int): Result<ServiceDetails>

    suspend fun getSparePartDetails(token: Int): Result<OrderDetails>

    suspend fun getProductsWithServiceCenter(token: Int): Result<List<NearestCenterResponse>>

    suspend fun getOrderDetails(token: Int): Result<OrderDetails>

    /**
     * Unlike the other lookups, this one takes an address id rather than a token.
     */
    suspend fun getEstimationOrderDetails(addressID: Int): Result<EstimationOrderDetails>

}
