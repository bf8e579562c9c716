/*
 * Parcelable album-like entry holding a list of MediaAttachment items, a date, a bucket id and a
 * cover path. Its parcel form carries the base fields plus dateAdded and the bucket id. Items and
 * coverPath are not written, so they come back empty and null.
 */
package app.chat.attachment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class MediaItem : Attachment {
    val items = mutableListOf<MediaAttachment>()
    var dateAdded: Long = 0L
    private var bucketId: String? = null
    var coverPath: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        dateAdded = parcel.readLong()
        bucketId = parcel.readString()
    }

    fun addItem(id: Int, fileName: String?, filePath: String?, count: Int) {
        items.add(MediaAttachment(id, fileName, filePath, count))
    }

    fun getBucketId(): String? {
        // Maps the all-photos sentinel to null, so it counts as having no bucket in equals,
        // hashCode and parceling.
        return when (bucketId) {
            "ALL_PHOTOS_BUCKET_ID" -> null
            else -> bucketId
        }
    }

    /** Сравнивает по [bucketId] и [fileName] */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItem) return false

        // Two items whose bucket ids are both null or blank are never equal unless they are the
        // same object, even when their file names match.
        val bucketIdEmpty = getBucketId().isNullOrBlank()
        val otherBucketIdEmpty = other.getBucketId().isNullOrBlank()

        return (!(bucketIdEmpty or otherBucketIdEmpty)
                && TextUtils.equals(getBucketId(), other.getBucketId())
                && fileName == other.fileName)
    }

    override fun hashCode(): Int {
        if (TextUtils.isEmpty(getBucketId()))
            return if (!TextUtils.isEmpty(fileName)) fileName.hashCode() else 0

        // Example: bucket "b" and fileName "x" give 31 * 98 + 120 = 3158.
        var result = getBucketId().hashCode()
        if (!TextUtils.isEmpty(fileName))
            result = 31 * result + fileName.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(dateAdded)
        // Writes the mapped value, so a sentinel bucket id is read back as null.
        dest.writeString(getBucketId())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = AlbumCreator()
    }

    class AlbumCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

}
