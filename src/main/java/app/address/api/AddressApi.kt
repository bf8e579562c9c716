/*
 * Declares Retrofit suspend endpoints to create, list, set as default and delete a user's
 * addresses. Every call is marked UserAuthentication and returns the raw Response around a
 * BaseResponse envelope.
 */
package app.address.api

import app.address.model.GetAddressesResponse
import app.address.request.CreateAddressRequest
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AddressApi {

    @UserAuthentication
    @POST("/api/users/{user}/addresses")
    suspend fun createAddress(
        @Path("user") userId: Int,
        @Body request: CreateAddressRequest
    ): Response<BaseResponse<GetAddressesResponse>>


    /**
     * Returns a List of the same model that createAddress returns singly.
     */
    @UserAuthentication
    @GET("/api/users/{user}/addresses")
    suspend fun getAddresses(
        @Path("user") userId: Int,
    ): Response<BaseResponse<List<GetAddressesResponse>>>

    /**
     * Unlike create and list, this path is keyed by the address id alone, with no user id in the
     * URL.
     */
    @UserAuthentication
    @POST("/api/users/address/default/{id}")
    suspend fun setDefaultAddress(@Path("id") id: Int): Response<BaseResponse<GetAddressesResponse>>

    /**
     * Deletion uses DELETE rather than POST, unlike the other mutating calls.
     */
    @UserAuthentication
    @DELETE("/api/users/address/delete/{id}")
    suspend fun deleteAddress(@Path("id") id: Int): Response<BaseResponse<Any>>
}
