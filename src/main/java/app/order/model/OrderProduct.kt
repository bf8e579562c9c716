/*
 * Holds one product line of an order as Gson reads it from JSON, including its year range and the
 * vehicle model and brand it fits. Equality, hashing and the text form use all nine properties.
 * Model and brand are compared through their own equals and hashCode.
 */
package app.order.model

import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import com.google.gson.annotations.SerializedName

class OrderProduct {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null

    /**
     * yearFrom and yearTo stay as the raw strings from the JSON. Nothing here parses them or
     * checks that they form a valid range.
     */
    @SerializedName("year_from")
    var yearFrom: String? = null

    @SerializedName("year_to")
    var yearTo: String? = null

    @SerializedName("model")
    var model: VehicleModel? = null

    @SerializedName("brand")
    var brand: Brand? = null

    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("quantity")
    var quantity: Int = 0

    /**
     * Returns false at the first mismatch. Quantity is part of the comparison, so the same product
     * with a different quantity counts as a different item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderProduct) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (yearFrom != other.yearFrom) return false
        if (yearTo != other.yearTo) return false
        if (model != other.model) return false
        if (brand != other.brand) return false
        if (price != other.price) return false
        if (quantity != other.quantity) return false

        return true
    }

    /**
     * Int properties such as quantity are added directly, while other values go through hashCode
     * and null adds 0. For example, id 2 and a null name give 2 * 31 + 0 = 62 after the second
     * step.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (yearFrom?.hashCode() ?: 0)
        result = 31 * result + (yearTo?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + quantity
        return result
    }

    override fun toString(): String {
        return "Products(id=$id, name=$name, image=$image, year_from=$yearFrom, year_to=$yearTo, model=$model, brand=$brand, price=$price, quantity=$quantity)"
    }
}
