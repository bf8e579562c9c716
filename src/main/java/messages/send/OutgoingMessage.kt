/*
 * Holds one message to send, by default from "agent", plus its delivery bookkeeping. Content
 * fields carry Gson names, and the cid is a random UUID made per instance, which MessageRecord
 * copies and CidMatcher compares. An optional FileAttachment describes an uploaded file and can be
 * assembled through its builder, which returns null when no remote file field is set.
 */
package messages.send

import com.google.gson.annotations.SerializedName
import java.util.UUID

class OutgoingMessage(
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
    @SerializedName("time")
    var time: String = "",
    @SerializedName("notifyByEmail")
    var notifyByEmail: Boolean = false,
    @SerializedName("file")
    var file: FileAttachment? = null,
) {

    /**
     * These counters and flags have no SerializedName, yet Gson still writes unannotated fields
     * under their own names unless it is set to skip them.
     */
    var timestamp: Long = 0
    var sendAttempts: Int = -1
    var retryCount: Int = -1
    var sent = false
    var delivered = false

    @SerializedName("cid")
    var cid: String = UUID.randomUUID().toString()

    class FileAttachment {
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
        var localPath: String? = null

        constructor() {
            cdnName = null
            extension = null
            originalFilename = null
            size = null
            resourceType = null
        }

        // Reachable only through FileAttachmentBuilder.build, and unlike the public constructor it
        // also copies localPath.
        private constructor(builder: FileAttachmentBuilder) {
            cdnName = builder.cdnName
            extension = builder.extension
            originalFilename = builder.originalFilename
            size = builder.size
            resourceType = builder.resourceType
            localPath = builder.localPath
        }

        class FileAttachmentBuilder {
            var cdnName: String? = null
            var extension: String? = null
            var originalFilename: String? = null
            var size: Long? = null
            var resourceType: String? = null
            var localPath: String? = null
            /**
             * localPath is not checked, so a builder with only localPath set returns null rather
             * than an attachment.
             */
            fun build(): FileAttachment? {
                return if (cdnName != null ||
                    extension != null ||
                    originalFilename != null ||
                    size != null ||
                    resourceType != null
                ) {
                    FileAttachment(this)
                } else {
                    null
                }
            }
        }
    }
}
