package app.welcome.form.model

import com.google.gson.annotations.SerializedName

/**
 * One class covers every pre-chat row kind; each constructor fills only its own fields and leaves
 * the rest at the defaults below.
 */
class DorveNoItem {

    /**
     * The key is stored in text, and position stays null.
     */
    constructor(
            hint: String,
            key: String,
            required: Boolean,
            rows: Int?,
            placeholder: String?
    ) {
        this.hint = hint
        this.text = key
        this.required = required
        this.rows = rows
        this.placeholder = placeholder
    }

    enum class DorveNoItemType(val code: Int) {
        /**
         * Gson reads and writes these names in JSON; code is a separate numeric value.
         */
        @SerializedName("title")
        TITLE(0),
        @SerializedName("input")
        INPUT(1),
        @SerializedName("button")
        BUTTON(2),
        @SerializedName("picker")
        PICKER(3);

        companion object
    }

    enum class DorveNoItemConfig {
        DEPARTMENT
    }

    /**
     * Same as the hint constructor, but sets position and leaves hint null.
     */
    constructor(
            position: Int,
            key: String,
            required: Boolean,
            rows: Int?,
            placeholder: String?
    ) {
        this.position = position
        this.text = key
        this.required = required
        this.rows = rows
        this.placeholder = placeholder
    }

    constructor(type: DorveNoItemType) {
        this.type = type
    }

    /**
     * A section item is always a PICKER.
     */
    constructor(section: DorveNoItemConfig, position: Int) {
        this.section = section
        this.type = DorveNoItemType.PICKER
        this.position = position
    }

    var hint: String? = null
    var text: String = ""
    var required: Boolean = false
    var rows: Int? = 1
    var placeholder: String? = null
    var position: Int? = null
    var type = DorveNoItemType.INPUT
    var section = DorveNoItemConfig.DEPARTMENT
}
