/*
 * Parcelable base for attachments carrying an id, file name and file path, with subclasses adding
 * their own fields and equality. The parcel constructor reads fields in the order writeToParcel
 * writes them, and CREATOR rebuilds plain Attachment instances.
 */
package app.chat.attachment

import android.os.Parcel
import android.os.Parcelable

open class Attachment : Parcelable {
    var id = 0
    var fileName: String? = null
    var filePath: String? = null

    constructor()

    constructor(id: Int, fileName: String?, filePath: String?) {
        this.id = id
        this.fileName = fileName
        this.filePath = filePath
    }

    protected constructor(parcel: Parcel) {
        id = parcel.readInt()
        fileName = parcel.readString()
        filePath = parcel.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(fileName)
        dest.writeString(filePath)
    }

    /** equals по [id] и [filePath] */
    override fun equals(other: Any?): Boolean {
        // Example: id 1 with a null path equals id 1 with "/a", but id 1 with "/a" differs from id
        // 1 with "/b". Hashing only the id keeps equal objects on the same hash.
        if (this === other)
            return true
        if (other !is Attachment)
            return false
        return if (filePath != null && other.filePath != null)
            (id == other.id && filePath == other.filePath)
        else
            (id == other.id)
    }

    override fun hashCode(): Int = id

    companion object {
        @JvmField
        val CREATOR = AttachmentCreator()
    }

    class AttachmentCreator : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel) = Attachment(parcel)
        override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
    }

}
