package app.address.data

import base.platform.Repository
import app.booking.model.NearestCenterResponse
import app.booking.model.ServiceDetails
import app.order.model.EstimationOrderDetails
import app.order.model.OrderDetails
import com.zenronix.zenronix.utils.Result

/**
 * Every call suspends and returns a Result, so callers must handle both outcomes.
 */
interface AddressDataSource : Repository {


    suspend fun getMaintenanceDetails(addressId: Int): Result<ServiceDetails>

    suspend fun getSparePartDetails(addressId: Int): Result<OrderDetails>

    suspend fun getProductsWithServiceCenter(addressId: Int): Result<List<NearestCenterResponse>>

    suspend fun getOrderDetails(addressId: Int): Result<OrderDetails>

    /**
     * Takes the estimation request's id.
     */
    suspend fun getEstimationOrderDetails(addressId: Int): Result<EstimationOrderDetails>

}
