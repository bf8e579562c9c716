/*
 * Classifies a message's text into a ContentType by role (customer or any other role) and by what
 * the text holds: an image or SVG link, a video link found by MediaParser, an event name, or flags
 * the caller sets for files and knowledge-base entries. Callers set the public flags, may call
 * withMimeType first so isImageType and isTiff are ready, then call resolveType, which also
 * overwrites isImage, isSvg, isVideo and hasEventType.
 */
package app.message

import app.chat.message.model.ContentType
import app.media.MediaParser

class MessageClassifier(private val text: String?) {

    /**
     * Matches an http or https link ending in an image extension, optionally inside Markdown image
     * syntax such as ![alt](...).
     */
    private val imageUrlPattern = "(?:\\!\\[[\\w ]+\\][\\(]?)?((?:http[s]?:\\/\\/)[^\\\\\\n\\s]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[^,;\\s]*".toRegex()

    private val svgUrlPattern = "(?:\\!\\[[\\w ]+\\][\\(]?)?((?:http[s]?:\\/\\/)?[^\\\\\\n\\s]+\\.(?:svg))[\\)]?".toRegex()

    var isImage = false
    var isTiff = false
    var isSvg = false
    var isImageType = false
    var isVideo = false

    var isKnowledgeBase = false
    var isFile = false

    var isAudio = false
    var roleOverride = false

    /*  Services Properties  */
    var hidden = false
    var hasEventType = false
    var role: String = "customer"

    fun resolveType(): ContentType {
        return if (roleOverride) {
            if (role == "customer") ContentType.TEXT_CUSTOMER
            else ContentType.TEXT_AGENT
        } else {
            isImage = text?.let { imageUrlPattern.containsMatchIn(it) } ?: false
            isSvg = text?.let { svgUrlPattern.containsMatchIn(it) } ?: false
            isVideo = text?.let { MediaParser.findLink(it) } != null

            val type = text?.let {
                // Looks up the whole text as an enum constant name, so "conversation_closed"
                // becomes CONVERSATION_CLOSED and yields SYSTEM; any other text falls back to
                // NONE.
                try { MessageEventType.valueOf(it.toUpperCase()) } catch (e: IllegalArgumentException) { MessageEventType.NONE }
            } ?: MessageEventType.NONE

            hasEventType = type != MessageEventType.NONE

            when {
                role == "customer" -> when {
                    text == null || hidden -> ContentType.SYSTEM
                    hasEventType -> ContentType.SYSTEM
                    // A file is classed as FILE when it is a TIFF image or not an image at all, so
                    // an image file named "scan.tiff" lands here while "photo.png" falls to the
                    // image case.
                    isFile && (isImageType && isTiff || !isImageType) -> ContentType.FILE_CUSTOMER
                    isImage || isSvg || isFile && isImageType && !isTiff -> ContentType.IMAGE_CUSTOMER
                    isVideo -> ContentType.VIDEO_CUSTOMER
                    isKnowledgeBase -> ContentType.KB_CUSTOMER
                    else -> ContentType.TEXT_CUSTOMER
                }
                else -> when {
                    text == null || hidden -> ContentType.SYSTEM
                    hasEventType -> ContentType.SYSTEM
                    isFile && (isImageType && isTiff || !isImageType) -> ContentType.FILE_AGENT
                    isImage || isSvg || isFile && isImageType && !isTiff -> ContentType.IMAGE_AGENT
                    isVideo -> ContentType.VIDEO_AGENT
                    isKnowledgeBase -> ContentType.KB_AGENT
                    else -> ContentType.TEXT_AGENT
                }
            }
        }
    }

    fun withMimeType(mimeType: String?) : MessageClassifier {
        isTiff = text?.endsWith("tiff") == true || text?.endsWith("tif") == true
        isSvg = text?.endsWith(".svg") == true
        isImageType = mimeType == "image" || mimeType == "raw" && isSvg
        return this
    }
}
