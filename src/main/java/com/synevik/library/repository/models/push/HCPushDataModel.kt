/*
 * Holds the fields of a push notification and makes them Parcelable so they can pass between
 * Android components. The RemoteMessage constructor reads each value from the data map as a
 * string, parsing numbers and booleans and filling in defaults. For example, a chatId of "42"
 * becomes 42, a missing or non-numeric chatId becomes -1, and a missing badge becomes 1.
 * writeToParcel and CREATOR must handle all thirteen fields in the same order and types, because a
 * parcel carries no field names. Gson maps the JSON key "sender" to the from property.
 */
package com.synevik.library.repository.models.push

import android.os.Parcel
import android.os.Parcelable
import app.emoji.EmojiParser
import o.j.a.d.e.q.ChatHelpers
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.annotations.SerializedName

data class HCPushDataModel(
        @SerializedName("app")
        val app: String,

        @SerializedName("type")
        val type: String,

        @SerializedName("color")
        val color: String,

        @SerializedName("authorName")
        val authorName: String,

        @SerializedName("avatar")
        val avatar: String?,

        @SerializedName("text")
        val text: String?,

        @SerializedName("chatId")
        val chatId: Int,

        @SerializedName("isNewChat")
        val isNewChat: Boolean,

        @SerializedName("isBroadcast")
        val isBroadcast: Boolean,

        @SerializedName("sender")
        val from: String,

        @SerializedName("fileType")
        val fileType: String?,

        @SerializedName("organization")
        val organization: String?,

        @SerializedName("badge")
        val badge: Int
) : Parcelable {

    /**
     * Gives a blank instance whose non-null strings are empty except the color, with chatId and
     * badge at 0 rather than the -1 and 1 used by the RemoteMessage constructor.
     */
    constructor() : this("", "", "#ffea6069", "", null, null, 0, false, false, "", null, null, 0)

    // Builds the model from the push message's data payload, falling back to defaults for missing keys
    constructor(message: RemoteMessage)
            : this(
            message.data["app"] as? String ?: "agent",
            message.data["type"] as? String ?: "message",
            message.data["color"] as? String ?: "#ffea6069",
            message.data["authorName"] as? String ?: "Agent",
            (message.data["avatar"] as? String)?.let { ChatHelpers.avatarUrl(it) },
            EmojiParser.replaceShortcodes(message.data["text"] as? String),
            (message.data["chatId"] as? String)?.toIntOrNull() ?: -1,
            (message.data["isNewChat"] as? String)?.toBoolean() ?: false,
            (message.data["isBroadcast"] as? String)?.toBoolean() ?: false,
            message.data["sender"] as? String ?: "agent",
            message.data["fileType"] as? String,
            message.data["organization"] as? String,
            (message.data["badge"] as? String)?.toIntOrNull() ?: 1
    )

    /**
     * Named CREATOR so that the generated static field has the name that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<HCPushDataModel> {
        // Reads values in exactly the order writeToParcel writes them; null strings for non-null
        // properties become empty strings, and any non-zero byte reads as true.
        override fun createFromParcel(parcel: Parcel) = HCPushDataModel(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
        )

        // Returns an array of the requested size that holds only nulls.
        override fun newArray(size: Int): Array<HCPushDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written as they are, since writeString accepts null; any change to this
     * order must also be made in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app)
        parcel.writeString(type)
        parcel.writeString(color)
        parcel.writeString(authorName)
        parcel.writeString(avatar)
        parcel.writeString(text)
        parcel.writeInt(chatId)
        // Writes each boolean as a single byte, 1 for true or 0 for false.
        parcel.writeByte(if (isNewChat) 1 else 0)
        parcel.writeByte(if (isBroadcast) 1 else 0)
        parcel.writeString(from)
        parcel.writeString(fileType)
        parcel.writeString(organization)
        parcel.writeInt(badge)
    }
}
