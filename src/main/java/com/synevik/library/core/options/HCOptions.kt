/*
 * Bundles file extensions, DorveNo form settings, an emoji compatibility flag and a theme into one
 * immutable value, built through the nested Builder or the companion's DSL. The Builder holds
 * mutable defaults. build() passes it to a private constructor that copies each getter's current
 * value, so later builder changes do not touch an options object already built. Equality and
 * hashing are hand-written so that option sets whose extension arrays hold the same contents
 * compare equal.
 */
package com.synevik.library.core.options

import app.welcome.form.model.DorveNoItem
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.core.options.files.FileExtension

data class HCOptions(
    val fileExtensions: Array<FileExtension>?,
    val dorveNoFormSettings: HCDorveNoForm?,
    val emojiCompatibilityEnabled: Boolean,
    val theme: HCTheme
) {

    private constructor(builder: Builder) : this(
        builder.getFileExtensions(),
        builder.getDorveNoFormSettings(),
        builder.getEmojiCompatibility(),
        builder.getTheme()
    )

    /**
     * A null dorveNoFormSettings yields an empty list, so callers never need a null check.
     */
    val dorveNoData: List<DorveNoItem>
        get() = dorveNoFormSettings?.data ?: emptyList()

    // emojiCompatibilityEnabled is not part of equality; arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false when other is null, since other?.javaClass is then null and cannot
        // match.
        if (javaClass != other?.javaClass) return false

        other as HCOptions

        // Both arrays null counts as equal, while exactly one null counts as different.
        if (fileExtensions != null) {
            if (other.fileExtensions == null) return false
            if (!fileExtensions.contentEquals(other.fileExtensions)) return false
        } else if (other.fileExtensions != null) return false
        if (dorveNoFormSettings != other.dorveNoFormSettings) return false
        if (theme != other.theme) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal objects hash equally; for example, a null
        // array and null form settings give 0, then 31*0+0, then 31*0+theme.hashCode(), which is
        // just the theme's hash.
        var result = fileExtensions?.contentHashCode() ?: 0
        result = 31 * result + (dorveNoFormSettings?.hashCode() ?: 0)
        result = 31 * result + theme.hashCode()
        return result
    }

    class Builder {

        private var fileExtensions: Array<FileExtension>? = null
        private var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        /**
         * Starts non-null, and setDorveNoForm accepts only a non-null value, so options made
         * through the builder never carry null form settings.
         */
        private var dorveNoFormSettings: HCDorveNoForm? = HCDorveNoForm.Builder().build()
        private var emojiCompatibility: Boolean = true

        fun getFileExtensions() = fileExtensions

        fun getDorveNoFormSettings() = dorveNoFormSettings

        fun getTheme() = theme

        fun getEmojiCompatibility() = emojiCompatibility

        fun setFileExtensions(fileExtensions: Array<FileExtension>) = apply {
            this.fileExtensions = fileExtensions
        }

        fun setDorveNoForm(formSettings: HCDorveNoForm) = apply {
            this.dorveNoFormSettings = formSettings
        }

        fun setTheme(theme: HCTheme) = apply {
            this.theme = theme
        }

        fun enableEmojiCompatibility(enabled: Boolean) = apply {
            this.emojiCompatibility = enabled
        }

        fun build(): HCOptions {
            return HCOptions(this)
        }
    }

    companion object {

        /**
         * Runs block with a fresh Builder as receiver and then builds it, e.g. build {
         * enableEmojiCompatibility(false) } yields options with every other field at its builder
         * default.
         */
        inline fun build(block: Builder.() -> Unit): HCOptions = Builder().also(block).build()

        @JvmStatic
        fun createDefault(): HCOptions = build {
            setTheme(HCTheme.Builder(HCTheme.Type.DEFAULT).build())
        }
    }
}
