/*
 * Declares the form-encoded Retrofit auth calls: login posts the organization, ids and device for
 * a token pair, and refreshToken puts a refresh token to the same path. Both return Call objects
 * that CombinedResult runs synchronously with execute().
 */
package app.network.api2

import com.synevik.library.repository.models.remote.auth.NAuthResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

interface ApiArticle {

    @POST("new-api/customer/auth")
    @FormUrlEncoded
    fun login(
        @Field("organization") organization: String,
        @Field("user_id") userId: String?,
        @Field("customer_id") customerId: Int?,
        @Field("device") device: Int,
        @HeaderMap headers: Map<String, String>
    ): Call<NAuthResponse>

    @PUT("new-api/customer/auth")
    @FormUrlEncoded
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @HeaderMap headers: Map<String, String>
    ): Call<NAuthResponse>

}
