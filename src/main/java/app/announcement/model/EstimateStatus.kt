/*
 * Gson model that reads the is_estimation_enabled flag as a Boolean.
 */
package app.announcement.model

import com.google.gson.annotations.SerializedName

data class EstimateStatus(
    @SerializedName("is_estimation_enabled") var isEstimationEnabled: Boolean
)
