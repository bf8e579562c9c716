/*
 * Gson model of the application resource, holding its attributes, identity and customer
 * authentication secret.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

class ApplicationData {
    @SerializedName("attributes")
    var attributes: AppAttributes? = null

    @SerializedName("customer_authentication_secret")
    var customerAuthenticationSecret: String? = null

    /**
     * Boxed Int, so an absent id stays null rather than zero.
     */
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("type")
    var type: String? = null
}
