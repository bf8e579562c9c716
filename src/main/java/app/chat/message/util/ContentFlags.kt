/*
 * Callers set the public flags, role and resource type, then call resolveType to turn them into
 * one ContentType.
 */
package app.chat.message.util

import app.chat.message.model.ContentType

/**
 * What a message holds, from which its content type follows.
 */
class ContentFlags(private val text: String?) {

    var hasCdnFile = false
    var isFile = false
    var isTech = false
    var isAutomessage = false
    var isKnowledgeBase = false
    /**
     * Only "customer" picks the customer variants; any other role, including empty, gets the agent
     * ones.
     */
    var role = ""
    private var isImage = false

    fun applyResourceType(resourceType: String?) {
        isImage = resourceType == "image"
    }

    fun resolveType(): ContentType {
        val customer = role == "customer"
        // First match wins; e.g. a file flag without hasCdnFile falls through to the text checks,
        // giving NONE or a text type.
        return when {
            isTech -> ContentType.SYSTEM
            isKnowledgeBase -> if (customer) ContentType.KB_CUSTOMER else ContentType.KB_AGENT
            isFile && hasCdnFile && isImage -> if (customer) ContentType.IMAGE_CUSTOMER else ContentType.IMAGE_AGENT
            isFile && hasCdnFile -> if (customer) ContentType.FILE_CUSTOMER else ContentType.FILE_AGENT
            text.isNullOrEmpty() -> ContentType.NONE
            else -> if (customer) ContentType.TEXT_CUSTOMER else ContentType.TEXT_AGENT
        }
    }
}
