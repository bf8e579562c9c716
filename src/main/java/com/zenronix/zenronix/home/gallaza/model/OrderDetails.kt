/*
 * Holds one order as Gson reads it from JSON, each property bound to the name in its
 * SerializedName; latitude and longitude arrive as text and must be parsed before use as numbers.
 */
package com.zenronix.zenronix.home.gallaza.model

import app.order.model.ServiceItem
import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import com.google.gson.annotations.SerializedName

/**
 * A roadside-help order: the service asked for, the car with its services left, and where and when
 * the help was asked.
 */
data class OrderDetails(
    @SerializedName("id") val id: Int,
    @SerializedName("order_number") val orderNumber: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?,
    @SerializedName("service") val service: ServiceItem,
    @SerializedName("vehicle") val vehicle: Vehicle
) {
    /**
     * Nested so that brand, model and the remaining count are read straight from the order's
     * vehicle object.
     */
    data class Vehicle(
        @SerializedName("brand") val brand: Brand,
        @SerializedName("model") val model: VehicleModel,
        @SerializedName("remaining") val remaining: Int
    )
}
