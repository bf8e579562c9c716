/*
 * Parcelable pair of text and content type. The type is written as its viewType integer and
 * restored by searching the ContentType values, so the parcel format depends on viewType numbers
 * staying unique.
 */
package app.chat.message.model

import android.os.Parcel
import android.os.Parcelable

class ContentPart : Parcelable {

    var text: String = ""

    var type: ContentType = ContentType.NONE

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(text)
        parcel.writeInt(type.viewType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ChatItemCreator : Parcelable.Creator<ContentPart> {

        override fun createFromParcel(parcel: Parcel): ContentPart {
            val result = ContentPart()
            // A null string read back becomes empty text.
            result.text = parcel.readString() ?: ""
            val type = parcel.readInt()
            // An unknown number, for example 99, matches no value and becomes NONE.
            result.type = ContentType.values().find { it.viewType == type } ?: ContentType.NONE
            return result
        }

        override fun newArray(i: Int): Array<ContentPart?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ChatItemCreator()
    }
}
