/*
 * Implements the settings repository by reading the stored user from the local store and sending
 * address requests through the remote API holder. Each address call runs inside safeApiCall and
 * then unwraps the BaseResponse the same way: a Success is replaced by a Success of its data, an
 * ErrorResult passes through unchanged, and any other result becomes an ErrorResult carrying
 * Failure.Empty. The typed return values come from unchecked casts of that result.
 */
package app.settings.repository2

import app.address.model.GetAddressesResponse as AddressResponse
import app.address.request.CreateAddressRequest
import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result

class SettingsRepository(val iLocalDataSource: LocationStore, iRemoteDataSource: ApiHolder) :
    BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),
    ISettingsRepository {
    override suspend fun deleteAddress(id: Int): Result<Any>  {
        var result: Result<Any> = safeApiCall {
            remoteDataSource.sparePartSettingsApi().deleteAddress(id)
        }

        // Unwrap the response body on success; anything that is neither success nor error becomes an empty failure
        when(result){
            is Result.Success -> {
                // A response body with null data still counts as success, carrying Unit.
                result = Result.Success((result.value as BaseResponse<*>).data ?: Unit)
            }
            // Covers every Result subtype other than Success and ErrorResult; an ErrorResult
            // matches no branch and is returned unchanged.
            !is Result.ErrorResult -> {
                result = Result.ErrorResult(ApiException(Failure.Empty))
            }
        }

        return result
    }
    /**
     * Returns the stored user's username, or null when no user is stored.
     */
    override fun getUserEmail(): String? {
        return iLocalDataSource.getLocalDataSource().getUser()?.username
    }

    override fun getUserBalance(): Double? {
        return iLocalDataSource.getLocalDataSource().getUser()?.balance
    }

    override suspend fun createNewAddress(address: CreateAddressRequest): Result<AddressResponse> {
        var result: Result<Any> = safeApiCall {
            // getUser()!! needs a stored user; with none it throws NullPointerException inside the
            // safeApiCall block.
            remoteDataSource.sparePartSettingsApi().createAddress(iLocalDataSource.getLocalDataSource().getUser()!!.id, address)
        }
        when(result){
            is Result.Success -> {
                // data!! throws when the success body carries no data, unlike deleteAddress, which
                // substitutes Unit.
                result = Result.Success((result.value as BaseResponse<*>).data!!)
            }
            !is Result.ErrorResult -> {
                result = Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
        // The cast is unchecked because of type erasure, so a body of another type is only
        // detected where the value is used.
        @Suppress("UNCHECKED_CAST")
        return result as Result<AddressResponse>
    }

    override suspend fun defaultAddress(id: Int): Result<AddressResponse> {
        var result: Result<Any> = safeApiCall {
            remoteDataSource.sparePartSettingsApi().setDefaultAddress(id)
        }
        when(result){
            is Result.Success -> {
                result = Result.Success((result.value as BaseResponse<*>).data!!)
            }
            !is Result.ErrorResult -> {
                result = Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as Result<AddressResponse>
    }

    override suspend fun getUserAddresses(): Result<MutableList<AddressResponse>> {
        var result: Result<Any> = safeApiCall {
            // Addresses are requested for the stored user's id, so this also throws when no user
            // is stored.
            remoteDataSource.sparePartSettingsApi().getAddresses(iLocalDataSource.getLocalDataSource().getUser()!!.id)
        }
        when(result){
            is Result.Success -> {
                result = Result.Success((result.value as BaseResponse<*>).data!!)
            }
            !is Result.ErrorResult -> {
                result = Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as Result<MutableList<AddressResponse>>
    }


}
