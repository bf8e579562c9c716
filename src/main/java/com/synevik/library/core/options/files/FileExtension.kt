/*
 * Pairs a display title with one or more file extensions and makes equality and hashing compare
 * the array's contents, so instances built from equal strings match in sets and maps.
 */
package com.synevik.library.core.options.files

import java.io.Serializable

data class FileExtension(
        val title: String,
        val extensions: Array<String>
) : Serializable

{
    // Wraps one extension in a one-element array, so FileExtension("Images", "png") equals
    // FileExtension("Images", arrayOf("png")).
    constructor(title: String, extension: String) : this(title, arrayOf(extension))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileExtension

        if (title != other.title) return false
        if (!extensions.contentEquals(other.extensions)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + extensions.contentHashCode()
        return result
    }
}
