/*
 * Holds one part line of an order as Gson reads it from JSON. Equality, hashing and the text form
 * cover all eight properties.
 */
package app.order.model

import com.google.gson.annotations.SerializedName

class OrderPart {
    @SerializedName("order_id")
    var orderId: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image_path")
    var imagePath: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("quantity")
    var quantity: Int = 0

    /**
     * Has no key annotation, so Gson matches it to a JSON key spelled exactly carModel.
     */
    var carModel: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderPart) return false

        if (orderId != other.orderId) return false
        if (name != other.name) return false
        if (imagePath != other.imagePath) return false
        if (image != other.image) return false
        if (price != other.price) return false
        if (id != other.id) return false
        if (quantity != other.quantity) return false
        if (carModel != other.carModel) return false

        return true
    }

    /**
     * Starts from orderId. Each later property is folded in as 31 * result plus its hash, and Int
     * properties add their own value. For example, orderId 5 with a null name gives 5 * 31 + 0 =
     * 155 after the second step.
     */
    override fun hashCode(): Int {
        var result = orderId
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + id
        result = 31 * result + quantity
        result = 31 * result + (carModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Parts(order_id=$orderId, name=$name, image_path=$imagePath, image=$image, price=$price, id=$id, quantity=$quantity, carModel=$carModel)"
    }
}
