package chat.attachment

import android.os.Parcel
import android.os.Parcelable
import app.bottommenu.util.ViewUtils
import app.view.ViewHelper

/**
 * Built through a Builder or restored from a Parcel. No field changes once set.
 */
class Attachment : Parcelable {
    val title: String
    val date: Long
    val showDetails: Boolean
    val previewUrl: String?
    val url: String?

    constructor(builder: Builder) {
        // A null builder title becomes an empty string, so title is never null.
        title = builder.title.orEmpty()
        date = builder.date
        showDetails = builder.showDetails
        previewUrl = builder.previewUrl
        url = builder.url
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null title comes back as
     * an empty string.
     */
    constructor(parcel: Parcel) {
        title = parcel.readString() ?: ""
        date = parcel.readLong()
        showDetails = parcel.readByte() != 0.toByte()
        previewUrl = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(title)
        parcel.writeLong(date)
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        parcel.writeByte((if (showDetails) 1 else 0).toByte())
        parcel.writeString(previewUrl)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Builder {
        var title: String? = ""
        var date: Long = 0
        var showDetails = false
        var previewUrl: String? = null
        var url: String? = null

        /**
         * Logs every candidate url, then keeps it only if it passes the checks; a null or rejected
         * url leaves the earlier url value in place, and the builder is returned for chaining
         * either way.
         */
        fun addUrl(url: String?): Builder {
            ViewUtils.log("URLURL", "Supposed url: $url")
            // the customer's own photo, shown from its local copy's file:// address
            if (url?.startsWith("file://") == true) return apply { this.url = url }
            // The first pattern takes a slash-rooted path with an extension, for example
            // /data/files/pic.jpg; the second takes a host name ending in a 2 to 5 letter
            // top-level domain, with optional http or https scheme, port of up to five digits and
            // path.
            if (url == null || !ViewHelper.matchesPattern("^\\/(\\w*\\/)*(.*)\\..*", url) && !ViewHelper.matchesPattern(
                    "(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-zA-Z0-9]+([\\-\\.]{1}[a-zA-Z0-9]+)*\\.[a-zA-Z]{2,5}(:[0-9]{1,5})?(?:\\/?\\S*)?",
                    url
                )
            ) {
                return this
            }
            this.url = url
            return this
        }

        fun build() = Attachment(this)
    }

    class AttachmentCreator : Parcelable.Creator<Attachment?> {
        override fun createFromParcel(parcel: Parcel): Attachment? {
            return Attachment(parcel)
        }

        override fun newArray(i: Int): Array<Attachment?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AttachmentCreator()
    }
}
