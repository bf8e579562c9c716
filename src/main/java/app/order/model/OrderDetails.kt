/*
 * Holds the full details of one order as Gson reads it from JSON: status, payment method, the
 * ordered products and parts, receipt, promo code, vehicle and invoice link. Every property starts
 * at 0 or null, so a key absent from the response keeps that value. Equality and hashing reach
 * into OrderProduct, OrderPart and Vehicle through their own equals and hashCode. All sixteen
 * properties take part in equals, hashCode and toString.
 */
package app.order.model

import app.address.model.GetAddressesResponse as AddressResponse
import o.q.a.p.order.PromoCode
import o.q.a.p.order.Receipt
import app.ui.state.Defaults
import com.google.gson.annotations.SerializedName

class OrderDetails {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("status")
    var status: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("payment_method")
    var paymentMethod: String? = null

    @SerializedName("user")
    var user: Defaults? = null

    /**
     * Stays null when the key is absent. For equals, null is not the same as an empty list.
     */
    @SerializedName("products")
    var products: List<OrderProduct>? = null

    @SerializedName("receipt")
    var receipt: Receipt? = null

    @SerializedName("address")
    var address: AddressResponse? = null

    @SerializedName("promo_code")
    var promoCode: PromoCode? = null

    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("estimated_delivery_date")
    var estimatedDeliveryDate: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("reference_code")
    var referenceCode: String? = null

    /**
     * Holds OrderPart items, so a change to OrderPart's equality or hashing changes how two orders
     * compare here.
     */
    @SerializedName("parts")
    var parts: List<OrderPart>? = null

    @SerializedName("vehicle")
    var vehicle: Vehicle? = null

    @SerializedName("invoice_url")
    var invoiceUrl: String? = null

    /**
     * Returns true only when every property matches. Lists match when they hold equal items in the
     * same order, so two otherwise identical orders are unequal if their products or parts are
     * reordered.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDetails) return false

        if (id != other.id) return false
        if (status != other.status) return false
        if (source != other.source) return false
        if (paymentMethod != other.paymentMethod) return false
        if (user != other.user) return false
        if (products != other.products) return false
        if (receipt != other.receipt) return false
        if (address != other.address) return false
        if (promoCode != other.promoCode) return false
        if (notes != other.notes) return false
        if (estimatedDeliveryDate != other.estimatedDeliveryDate) return false
        if (createdAt != other.createdAt) return false
        if (referenceCode != other.referenceCode) return false
        if (parts != other.parts) return false
        if (vehicle != other.vehicle) return false
        if (invoiceUrl != other.invoiceUrl) return false

        return true
    }

    /**
     * Builds the hash from id, then multiplies by 31 and adds each later property's hash, using 0
     * for null. Any property added to or removed from equals must be added or removed here too, or
     * equal orders could hash differently.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        result = 31 * result + (receipt?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (estimatedDeliveryDate?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (referenceCode?.hashCode() ?: 0)
        result = 31 * result + (parts?.hashCode() ?: 0)
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        result = 31 * result + (invoiceUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested objects print through their own toString, so the output grows with the number of
     * products and parts.
     */
    override fun toString(): String {
        return "OrderDetailsResponse(id=$id, status=$status, source=$source, payment_method=$paymentMethod, user=$user, products=$products, receipt=$receipt, address=$address, promo_code=$promoCode, notes=$notes, estimated_delivery_date=$estimatedDeliveryDate, created_at=$createdAt, referenceCode=$referenceCode, parts=$parts, vehicle=$vehicle, invoiceUrl=$invoiceUrl)"
    }
}
