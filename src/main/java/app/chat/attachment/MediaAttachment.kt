/*
 * Attachment subclass adding a count. equals and hashCode use only id, and the inherited parcel
 * methods do not write count.
 */
package app.chat.attachment

class MediaAttachment : Attachment {
    var count = 0

    constructor() : super()

    constructor(id: Int, fileName: String?, filePath: String?, count: Int) : super(id, fileName, filePath) {
        this.count = count
    }

    /** Сравнивает по [id] */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is MediaAttachment)
            return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

}
