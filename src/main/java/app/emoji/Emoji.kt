/*
 * Models one emoji record that Gson fills through the @SerializedName keys and that Android passes
 * between components as a Parcelable. The five HTML fields have no JSON key and are set by code;
 * findEmoji sets decimalSurrogateHtml. writeToParcel and EmojiCreator.createFromParcel work as a
 * pair, and they must keep the same field order. The creator turns null strings and lists from the
 * parcel back into empty values for the non-null properties.
 */
package app.emoji

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Emoji : EmojiBase(), Parcelable {

    @SerializedName("aliases")
    var aliases: List<String> = emptyList()

    @SerializedName("category")
    var category: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("ios_version")
    var iosVersion: String = ""

    @SerializedName("tags")
    var tags: List<Any> = emptyList()

    @SerializedName("unicode_version")
    var unicodeVersion: String = ""

    @SerializedName("emoji")
    var emoji: String = ""

    /**
     * Has no JSON key, so it stays null until code sets it; it stays nullable through the parcel
     * as well.
     */
    var decimalSurrogateHtml: String? = null
    var decimalHtml: String? = null
    var decimalHtmlShort: String? = null
    var hexHtml: String? = null
    var hexHtmlShort: String? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Emoji(")
        builder.append("aliases=$aliases, ")
        builder.append("category='$category', ")
        builder.append("description='$description', ")
        builder.append("tags=$tags, ")
        builder.append("unicodeVersion='$unicodeVersion', ")
        builder.append("decimalSurrogateHtml=$decimalSurrogateHtml, ")
        builder.append("decimalHtml=$decimalHtml, ")
        builder.append("decimalHtmlShort=$decimalHtmlShort, ")
        builder.append("hexHtml=$hexHtml, ")
        builder.append("hexHtmlShort=$hexHtmlShort, ")
        builder.append("emoji='$emoji')")
        return builder.toString()
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back one to one. Adding,
     * removing or moving a write here without the same change in the creator shifts every later
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(aliases)
        dest.writeString(category)
        dest.writeString(description)
        dest.writeString(iosVersion)
        dest.writeString(unicodeVersion)
        dest.writeString(decimalSurrogateHtml)
        dest.writeString(decimalHtml)
        dest.writeString(decimalHtmlShort)
        dest.writeString(hexHtml)
        dest.writeString(hexHtmlShort)
        dest.writeString(emoji)
    }

    override fun describeContents() = 0

    class EmojiCreator : Parcelable.Creator<Emoji> {
        override fun createFromParcel(src: Parcel): Emoji {
            val emoji = Emoji()
            // A null list or string read from the parcel becomes an empty value, so the non-null
            // properties are never assigned null.
            emoji.aliases = src.createStringArrayList() ?: emptyList()
            emoji.category = src.readString() ?: ""
            emoji.description = src.readString() ?: ""
            emoji.iosVersion = src.readString() ?: ""
            emoji.unicodeVersion = src.readString() ?: ""
            emoji.decimalSurrogateHtml = src.readString()
            emoji.decimalHtml = src.readString()
            emoji.decimalHtmlShort = src.readString()
            emoji.hexHtml = src.readString()
            emoji.hexHtmlShort = src.readString()
            emoji.emoji = src.readString() ?: ""
            return emoji
        }

        override fun newArray(size: Int) = arrayOfNulls<Emoji?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emoji> = EmojiCreator()
    }

}
