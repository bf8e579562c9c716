/*
 * Attachment subclass adding a MIME type and a FileFilter, with equality and hash based only on
 * id, so path differences are ignored.
 */
package app.chat.attachment

import java.io.File

class CacheEntry : Attachment {
    var mimeType: String? = null
    var filter: FileFilter? = null

    constructor() : super()

    constructor(id: Int, fileName: String?, filePath: String?) : super(id, fileName, filePath)

    /**
     * Returns the last path segment, or null when filePath is null.
     */
    fun getNameFromPath() = filePath?.let { File(it).name }

    /** Сравнивает по [id] */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is CacheEntry)
            return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

}
