/*
 * Parcelable description of a file filter: a name, an integer type, a maximum size and allowed
 * extensions. Identity rests only on the name, because equals and hashCode ignore type, size and
 * extensions. Two filters with the same name but different extensions therefore count as equal.
 */
package app.chat.attachment

import android.os.Parcel
import android.os.Parcelable

class FileFilter() : Parcelable {
    var name: String? = null
    var type = 0
    var maxSize = 0
    var extensions: Array<String>? = null

    /**
     * This constructor leaves type at its default of 0.
     */
    constructor(name: String?, extensions: Array<String>, maxSize: Int) : this() {
        this.name = name
        this.extensions = extensions
        this.maxSize = maxSize
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is name, type, extensions, maxSize, and FileFilterCreator reads them back in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeStringArray(extensions)
        dest.writeInt(maxSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as FileFilter

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, which matches equals, where two null names compare equal.
        return name?.hashCode() ?: 0
    }

    companion object {

        @JvmField
        val CREATOR = FileFilterCreator()

    }

    class FileFilterCreator : Parcelable.Creator<FileFilter> {
        override fun createFromParcel(parcel: Parcel): FileFilter {
            val filter = FileFilter()
            filter.name = parcel.readString()
            filter.type = parcel.readInt()
            // createStringArray yields null when a null array was written, so extensions may come
            // back null.
            filter.extensions = parcel.createStringArray()
            filter.maxSize = parcel.readInt()
            return filter
        }

        override fun newArray(size: Int): Array<FileFilter?> {
            return arrayOfNulls(size)
        }
    }
}
