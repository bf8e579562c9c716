package com.synevik.library.repository.models.push

import android.os.Parcel
import android.os.Parcelable
import app.emoji.EmojiParser
import o.j.a.d.e.q.d
import o.j.c.s.p_2
import o.j.d.v.b

/**
 * Push payload values arrive as strings, so the push constructor parses them: a missing or
 * non-numeric chatId becomes -1 and badge becomes 1.
 */
data class HCPushDataModel(
        @b("app")
        val app: String,

        @b("type")
        val type: String,

        @b("color")
        val color: String,

        @b("authorName")
        val authorName: String,

        @b("avatar")
        val avatar: String?,

        @b("text")
        val text: String?,

        @b("chatId")
        val chatId: Int,

        @b("isNewChat")
        val isNewChat: Boolean,

        @b("isBroadcast")
        val isBroadcast: Boolean,

        @b("sender")
        val from: String,

        @b("fileType")
        val fileType: String?,

        @b("organization")
        val organization: String?,

        @b("badge")
        val badge: Int
) : Parcelable {

    /**
     * Here chatId and badge default to 0, unlike the -1 and 1 fallbacks used for a push message.
     */
    constructor() : this("", "", "#ffea6069", "", null, null, 0, false, false, "", null, null, 0)

    // Builds the model from the push message's data payload, falling back to defaults for missing keys
    constructor(message: p_2)
            : this(
            message.d()["app"] as? String ?: "agent",
            message.d()["type"] as? String ?: "message",
            message.d()["color"] as? String ?: "#ffea6069",
            message.d()["authorName"] as? String ?: "Agent",
            (message.d()["avatar"] as? String)?.let { d.o(it) },
            EmojiParser.replaceShortcodes(message.d()["text"] as? String),
            (message.d()["chatId"] as? String)?.toIntOrNull() ?: -1,
            (message.d()["isNewChat"] as? String)?.toBoolean() ?: false,
            (message.d()["isBroadcast"] as? String)?.toBoolean() ?: false,
            message.d()["sender"] as? String ?: "agent",
            message.d()["fileType"] as? String,
            message.d()["organization"] as? String,
            (message.d()["badge"] as? String)?.toIntOrNull() ?: 1
    )

    companion object CREATOR : Parcelable.Creator<HCPushDataModel> {
        // Reads must follow writeToParcel's exact order and types; a null read for a non-null
        // field becomes "".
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

        override fun newArray(size: Int): Array<HCPushDataModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the format createFromParcel reads back, so any reorder or new field must
     * change both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app)
        parcel.writeString(type)
        parcel.writeString(color)
        parcel.writeString(authorName)
        parcel.writeString(avatar)
        parcel.writeString(text)
        parcel.writeInt(chatId)
        // Booleans are written as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(if (isNewChat) 1 else 0)
        parcel.writeByte(if (isBroadcast) 1 else 0)
        parcel.writeString(from)
        parcel.writeString(fileType)
        parcel.writeString(organization)
        parcel.writeInt(badge)
    }
}
