/*
 * Declares the hooks for a string transformer: prefix, suffix, separator, value type, encode and
 * decode. wrapValue builds on getSeparator.
 */
package app.video.hosting.transform

import l.b0.t_2

abstract class StringTransformer<T> {
    abstract fun getPrefix(): String
    abstract fun getSuffix(): String
    abstract fun getSeparator(): String
    abstract fun getValueType(): Class<T>
    abstract fun encode(referer: String): String
    abstract fun decode(referer: String): String

    fun wrapValue(valueEncoded: String?): String? {
        // A null input returns null without calling t_2.f0.
        return valueEncoded?.let { t_2.f0(getSeparator(), it, 1) }
    }
}
