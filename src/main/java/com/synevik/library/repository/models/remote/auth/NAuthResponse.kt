/*
 * Gson model wrapping token data with an optional customer id that stays null when absent.
 */
package com.synevik.library.repository.models.remote.auth

import com.google.gson.annotations.SerializedName

data class NAuthResponse(
    @SerializedName("data")
    val data: NAuthData = NAuthData(),

    @SerializedName("customer_id")
    val customerId: Int? = null
)
