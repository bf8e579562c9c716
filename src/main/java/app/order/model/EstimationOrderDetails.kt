/*
 * Holds one estimation order that Gson reads from JSON, filling each property from the key named
 * in its annotation. Equality, hashing and the text form are built from all eleven properties. The
 * class takes no constructor arguments and every property has an initializer, so a key missing
 * from the JSON leaves 0, 0.0 or null in place. The estimator and address take part in comparisons
 * through the equality their own types define.
 */
package app.order.model

import app.address.model.GetAddressesResponse as AddressResponse
import app.ui.state.Defaults
import com.google.gson.annotations.SerializedName

class EstimationOrderDetails {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("status")
    var status: String? = null

    @SerializedName("negm_report")
    var negmReport: String? = null

    /**
     * Filled from the singular key accident_image even though it holds a list of strings. The key
     * string, not the property name, must match the JSON.
     */
    @SerializedName("accident_image")
    var accidentImages: List<String>? = null

    @SerializedName("estimation_costs")
    var estimationCosts: Double = 0.0

    @SerializedName("total_price")
    var totalPrice: Double = 0.0

    @SerializedName("payment_method")
    var paymentMethod: String? = null

    @SerializedName("estimator")
    var estimator: Defaults? = null

    @SerializedName("address")
    var address: AddressResponse? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("reference_code")
    var referenceCode: String? = null

    /**
     * Compares every property in declaration order and returns false at the first difference. The
     * image list matches only when it holds equal strings in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EstimationOrderDetails) return false

        if (id != other.id) return false
        if (status != other.status) return false
        if (negmReport != other.negmReport) return false
        if (accidentImages != other.accidentImages) return false
        if (estimationCosts != other.estimationCosts) return false
        if (totalPrice != other.totalPrice) return false
        if (paymentMethod != other.paymentMethod) return false
        if (estimator != other.estimator) return false
        if (address != other.address) return false
        if (createdAt != other.createdAt) return false
        if (referenceCode != other.referenceCode) return false

        return true
    }

    /**
     * Starts from id, then folds in each property as 31 times the running result plus its hash,
     * with null adding 0. For example, id 3 and a null status give 3 * 31 + 0 = 93 before the next
     * step. Keep this list of properties in step with equals so that equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (negmReport?.hashCode() ?: 0)
        result = 31 * result + (accidentImages?.hashCode() ?: 0)
        result = 31 * result + estimationCosts.hashCode()
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (estimator?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (referenceCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EstimationOrderDetailsResponse(id=$id, status=$status, negm_report=$negmReport, accident_images=$accidentImages, estimation_costs=$estimationCosts, totalPrice=$totalPrice, payment_method=$paymentMethod, user=$estimator, address=$address, created_at=$createdAt, referenceCode=$referenceCode)"
    }
}
