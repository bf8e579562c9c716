/*
 * Carries a page's metadata and text as a mutable model that can travel in an Android Parcel.
 * writeToParcel emits every constructor property in declaration order, and PageCreator rebuilds a
 * Page by reading that same sequence through named arguments. Nothing but position links a write
 * to its read, so adding or reordering a field on one side alone shifts every later read.
 */
package app.page.model

import android.os.Parcel
import android.os.Parcelable

class Page(
    var pageId: Int = 0,
    var title: String = "",
    var slug: String = "",
    var depth: Int = 0,
    var flags: Int = 0,
    var weight: Int = 0,
    var level: Int = 0,
    var preview: String = "",
    var lineCount: Int = 0,
    var content: String = "",
    var createdAt: String = "",
    var description: String = "",
    var label: String? = null,
    var subtitle: String? = null,
    var tag: String? = null,
    var url: String? = null,
    var thumbnail: String? = null,
    var keywords: String? = null,
    var previewKey: String = "",
    var published: Boolean = false,
    var status: String = "",
    var updatedAt: String = "",
    var counts: Counts? = null,
    var score: Int? = null,
): Parcelable  {
    // Parcelable implementation
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageId)

        dest.writeString(title)
        dest.writeString(slug)
        dest.writeInt(depth)
        // The flags parameter shadows the property here, so this. selects the page's own flags
        // rather than the Parcelable write flags.
        dest.writeInt(this.flags)
        dest.writeInt(weight)
        dest.writeInt(level)
        dest.writeString(preview)
        dest.writeInt(lineCount)
        dest.writeString(content)
        dest.writeString(createdAt)
        dest.writeString(description)
        dest.writeString(label)
        dest.writeString(subtitle)
        dest.writeString(tag)
        dest.writeString(url)
        dest.writeString(thumbnail)
        dest.writeString(keywords)
        dest.writeString(previewKey)
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(if (published) 1 else 0)
        dest.writeString(status)
        dest.writeString(updatedAt)

        // Unqualified flags here is the write-flags parameter passed on to Counts; a null counts
        // is written as a null marker and read back as null.
        dest.writeParcelable(counts, flags)
        // writeValue tags the boxed Int with its type, so a null score round-trips as null.
        dest.writeValue(score)
    }

    class PageCreator : Parcelable.Creator<Page> {
        /**
         * Non-null string properties fall back to an empty string when the parcel yields null.
         */
        override fun createFromParcel(source: Parcel): Page = Page(
            pageId       = source.readInt(),
            title        = source.readString() ?: "",
            slug         = source.readString() ?: "",
            depth        = source.readInt(),
            flags        = source.readInt(),
            weight       = source.readInt(),
            level        = source.readInt(),
            preview      = source.readString() ?: "",
            lineCount    = source.readInt(),
            content      = source.readString() ?: "",
            createdAt    = source.readString() ?: "",
            description  = source.readString() ?: "",
            label        = source.readString(),
            subtitle     = source.readString(),
            tag          = source.readString(),
            url          = source.readString(),
            thumbnail    = source.readString(),
            keywords     = source.readString(),
            previewKey   = source.readString() ?: "",
            published    = source.readByte() != 0.toByte(),
            status       = source.readString() ?: "",
            updatedAt    = source.readString() ?: "",
            counts       = source.readParcelable(Counts::class.java.classLoader),
            score        = source.readValue(Int::class.java.classLoader) as? Int,
        )

        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator()
    }
}
