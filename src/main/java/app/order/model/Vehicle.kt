/*
 * Describes one of a user's vehicles. It is filled from JSON through the key names on its
 * constructor parameters and passed between Android components as a Parcelable. writeToParcel and
 * the CREATOR companion must handle the same fields in the same order, because a Parcel stores
 * values in sequence without names. Each nullable number or flag is stored as a presence int
 * followed by the value. The nested model and brand write and read themselves through their own
 * Parcelable code. Equality and hashing cover all ten properties.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import com.google.gson.annotations.SerializedName

class Vehicle(
        @SerializedName("id")
        val id: Int,
        @SerializedName("year")
        val year: Int,
        @SerializedName("chassis_no")
        val chassisNo: String,
        @SerializedName("is_default")
        val isDefault: Int,
        @SerializedName("model")
        val model: VehicleModel,
        @SerializedName("brand")
        val brand: Brand,
        @SerializedName("licence_plate")
        val licencePlate: String?,
        @SerializedName("subscribed_at")
        val subscribedAt: Long?,
        @SerializedName("active_subscription")
        val activeSubscription: Boolean?,
        @SerializedName("current_subscription_orders_count")
        val currentSubscriptionOrdersCount: Int?
) : Parcelable {
    /**
     * Returns 0, the value that marks no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vehicle) return false

        if (id != other.id) return false
        if (year != other.year) return false
        if (chassisNo != other.chassisNo) return false
        if (isDefault != other.isDefault) return false
        if (model != other.model) return false
        if (brand != other.brand) return false
        if (licencePlate != other.licencePlate) return false
        if (subscribedAt != other.subscribedAt) return false
        if (activeSubscription != other.activeSubscription) return false

        if (currentSubscriptionOrdersCount != other.currentSubscriptionOrdersCount) return false
        return true
    }

    /**
     * Non-null properties go straight into the hash, and nullable ones add 0 when null. For
     * example, id 1 and year 2020 give 1 * 31 + 2020 = 2051 after the second step.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + year
        result = 31 * result + chassisNo.hashCode()
        result = 31 * result + isDefault
        result = 31 * result + model.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + (licencePlate?.hashCode() ?: 0)
        result = 31 * result + (subscribedAt?.hashCode() ?: 0)
        result = 31 * result + (activeSubscription?.hashCode() ?: 0)
        result = 31 * result + (currentSubscriptionOrdersCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Vehicle(id=$id, year=$year, chassis_no=$chassisNo, is_default=$isDefault, model=$model, brand=$brand, licencePlate=$licencePlate, subscribedAt=$subscribedAt, activeSubscription=$activeSubscription, currentSubscriptionOrdersCount=$currentSubscriptionOrdersCount)"
    }


    /**
     * Sets the order that createFromParcel reads back: id, year, chassis number, default flag,
     * model, brand, plate, then three flagged nullable values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(year)
        out.writeString(chassisNo)
        out.writeInt(isDefault)
        model.writeToParcel(out, flags)
        brand.writeToParcel(out, flags)
        // writeString stores null itself, so the plate needs no separate presence flag.
        out.writeString(licencePlate)
        // A null timestamp is written as a single 0. A present one is written as 1 followed by the
        // long, which tells the reader whether a long follows.
        if (subscribedAt == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(subscribedAt)
        }
        if (activeSubscription == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // After the presence flag the Boolean becomes an int, so true is written as 1, 1 and
            // false as 1, 0.
            out.writeInt((if (activeSubscription) 1 else 0))
        }
        if (currentSubscriptionOrdersCount == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(currentSubscriptionOrdersCount)
        }
    }

    companion object CREATOR: Parcelable.Creator<Vehicle> {
        /**
         * Kotlin evaluates these arguments left to right, which keeps the reads in step with the
         * write order. The chassis number is asserted non-null because it is written from a
         * non-null property. Each flagged value reads its presence int first and reads the value
         * only when that int is not 0.
         */
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    VehicleModel.CREATOR.createFromParcel(parcel),
                    Brand.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the Parcelable machinery
         * to fill with vehicles.
         */
        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }
}
