/*
 * Gson model that reads the estimation_costs number as a Double.
 */
package app.announcement.model

import com.google.gson.annotations.SerializedName

data class EstimateCost(
    @SerializedName("estimation_costs") var estimationCosts: Double
)
