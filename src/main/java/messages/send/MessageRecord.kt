/*
 * Wire form of one outgoing message inside a MessageBatch, with Gson field names fixed by the
 * annotations. It can be built field by field or copied from an OutgoingMessage, in which case the
 * attached file becomes a nested FileRecord.
 */
package messages.send

import com.google.gson.annotations.SerializedName

class MessageRecord(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("markdownText")
    var markdownText: String? = null,
    @SerializedName("emailText")
    var emailText: String? = null,
    @SerializedName("htmlText")
    var htmlText: String? = null,
    @SerializedName("subject")
    var subject: String? = null,
    @SerializedName("type")
    var type: String = "",
    @SerializedName("from")
    var from: String = "agent",
    @SerializedName("createdAt")
    var createdAt: String = "",
    @SerializedName("notifyByEmail")
    var notifyByEmail: Boolean = false,
    @SerializedName("file")
    var file: FileRecord? = null,
    @SerializedName("cid")
    var cid: String = ""
) {

    /**
     * Copies every field by position; OutgoingMessage.time lands in createdAt, and a null file
     * stays null instead of becoming an empty FileRecord.
     */
    constructor(message: OutgoingMessage) : this(
        message.text,
        message.markdownText,
        message.emailText,
        message.htmlText,
        message.subject,
        message.type,
        message.from,
        message.time,
        message.notifyByEmail,
        message.file?.let { FileRecord(it) },
        message.cid
    )

    /**
     * Uses the same JSON names as OutgoingMessage.FileAttachment but has no localPath, so the
     * local file location is left out of the record.
     */
    class FileRecord {
        @SerializedName("cdn_name")
        val cdnName: String?
        @SerializedName("extension")
        val extension: String?
        @SerializedName("original_filename")
        val originalFilename: String?
        @SerializedName("size")
        val size: Long?
        @SerializedName("resource_type")
        val resourceType: String?

        constructor() {
            // The no-argument form gives Gson a constructor to call when reading a FileRecord
            // back.
            cdnName = null
            extension = null
            originalFilename = null
            size = null
            resourceType = null
        }

        constructor(file: OutgoingMessage.FileAttachment) {
            cdnName = file.cdnName
            extension = file.extension
            originalFilename = file.originalFilename
            size = file.size
            resourceType = file.resourceType
        }
    }
}
