/*
 * Contract for settings data: two plain reads of the stored user's email and balance, and four
 * suspending address calls that each report success or failure through Result.
 */
package app.settings.repository2

import app.address.model.GetAddressesResponse as AddressResponse
import app.address.request.CreateAddressRequest
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

interface ISettingsRepository:Repository {
     fun getUserEmail(): String?
     fun getUserBalance(): Double?
     suspend fun getUserAddresses(): Result<MutableList<AddressResponse>>
     suspend fun createNewAddress(address: CreateAddressRequest): Result<AddressResponse>
     suspend fun deleteAddress(id: Int): Result<Any>
     suspend fun defaultAddress(id: Int): Result<AddressResponse>
}
