package app.address.api

import app.address.model.GetAddressesResponse
import app.address.request.CreateAddressRequest
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import z.c0_2
import z.k0.a_2
import z.k0.b
import z.k0.f
import z.k0.o_2
import z.k0.s_2

interface AddressApi {

    /**
     * Creating an address returns the single created entry, not the full list.
     */
    @UserAuthentication
    @o_2("/api/users/{user}/addresses")
    suspend fun createAddress(
        @s_2("user") userId: Int,
        @a_2 request: CreateAddressRequest
    ): c0_2<BaseResponse<GetAddressesResponse>>


    @UserAuthentication
    @f("/api/users/{user}/addresses")
    suspend fun getAddresses(
        @s_2("user") userId: Int,
    ): c0_2<BaseResponse<List<GetAddressesResponse>>>

    /**
     * The default is picked by address id alone, with no user id in the path.
     */
    @UserAuthentication
    @o_2("/api/users/address/default/{id}")
    suspend fun setDefaultAddress(@s_2("id") id: Int): c0_2<BaseResponse<GetAddressesResponse>>

    /**
     * Deletion uses the b annotation rather than o_2, unlike the other mutating calls.
     */
    @UserAuthentication
    @b("/api/users/address/delete/{id}")
    suspend fun deleteAddress(@s_2("id") id: Int): c0_2<BaseResponse<Any>>
}
