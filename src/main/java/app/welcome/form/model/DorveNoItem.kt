package app.welcome.form.model

import com.google.gson.annotations.SerializedName

/**
 * One class covers every pre-chat row kind; each constructor fills only its own fields and leaves
 * the rest at the defaults below.
 */
class DorveNoItem {

    /**
     * The hint is the label, and labelRes stays null.
     */
    constructor(
            hint: String,
            key: String,
            required: Boolean,
            rows: Int?,
            placeholder: String?
    ) {
        this.label = hint
        this.key = key
        this.required = required
        this.inputType = rows
        this.pattern = placeholder
    }

    enum class DorveNoItemType(val viewType: Int) {
        /**
         * Gson reads and writes these names in JSON; viewType is a separate numeric value.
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
     * Same as the hint constructor, but takes the label as a string resource.
     */
    constructor(
            position: Int,
            key: String,
            required: Boolean,
            rows: Int?,
            placeholder: String?
    ) {
        this.labelRes = position
        this.key = key
        this.required = required
        this.inputType = rows
        this.pattern = placeholder
    }

    constructor(type: DorveNoItemType) {
        this.type = type
    }

    /**
     * A section item is always a PICKER.
     */
    constructor(section: DorveNoItemConfig, position: Int) {
        this.config = section
        this.type = DorveNoItemType.PICKER
        this.labelRes = position
    }

    var label: String? = null
    var key: String = ""
    var required: Boolean = false
    var inputType: Int? = 1
    var pattern: String? = null
    var labelRes: Int? = null
    var type = DorveNoItemType.INPUT
    var config = DorveNoItemConfig.DEPARTMENT
}
