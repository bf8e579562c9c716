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


    suspend fun getAddressDetails(token: Int): Result<ServiceDetails>

    suspend fun getAddressSummary(token: Int): Result<OrderDetails>

    suspend fun getAddressList(token: Int): Result<List<NearestCenterResponse>>

    suspend fun getDefaultAddressSummary(token: Int): Result<OrderDetails>

    /**
     * Takes an address id, unlike the other calls, which take a token.
     */
    suspend fun getAddressById(addressID: Int): Result<EstimationOrderDetails>

}
