/*
 * Gathers the resource ids that style a message input area into an object that cannot be changed
 * after it is built: the send button, attachments icon, input field, outline, message menu and
 * background. The constructor is private, so the only ways to create an instance are
 * Builder.build() and the companion build(block). Each property reads the matching Builder getter
 * once while the constructor runs. After that the theme no longer depends on the Builder, and
 * later setter calls on that Builder do not reach it.
 */
package com.synevik.library.core.options.design

import com.synevik.library.R

/**
 * @param buttonType - to make icon/text button
 * @param buttonIcon - 'send' icon
 * @param buttonTextColor - text color of text button
 * @param buttonSendBackgroundSelector - selector drawable of button background
 * @param outlineColor - color of input field outline
 * @param inputFieldTextColor - color of input text
 * @param inputFieldTextHintColor - color of input text hint
 * @param messageMenuBackgroundColor - background color of message menu
 * @param messageMenuSummaryTextColor - summary text color of message menu
 * @param messageMenuTextColor - text color of message menu
 * @param messageMenuIconColor - icon color of message menu
 * @param attachmentsIcon - attachments icon
 * @param backgroundColor - background color
 * @param backgroundDrawableRes - background drawable resource
 */
class HCMessageAreaTheme private constructor(builder: Builder) {

    /**
     * ICON unless setButtonType chose TEXT.
     */
    val buttonType = builder.getButtonType()
    /**
     * Stays 0 unless setButtonTextColorStateList was called, and 0 is not a valid Android resource
     * id; that setter is the only one that writes this field.
     */
    val buttonTextColor = builder.getButtonTextColor()
    /**
     * Null unless setBackgroundDrawableRes was called; backgroundColor always has a value too, so
     * a theme can carry both at once.
     */
    val backgroundDrawableRes = builder.getBackgroundDrawableRes()
    val backgroundColor = builder.getBackgroundColor()

    val buttonSendBackgroundSelector = builder.getButtonBackgroundSelector()

    /**
     * Declared Int? even though the Builder getter never returns null, so a built theme always has
     * a send icon id.
     */
    val buttonIcon: Int? = builder.getButtonIcon()
    val attachmentsIcon = builder.getAttachmentsIcon()

    val inputFieldTextColor = builder.getInputFieldTextColor()
    val inputFieldTextHintColor = builder.getInputFieldTextHintColor()

    val messageMenuBackgroundColor = builder.getMessageMenuBackgroundColor()
    val messageMenuTextColor = builder.getMessageMenuTextColor()
    val messageMenuIconColor = builder.getMessageMenuIconColor()
    val messageMenuSummaryTextColor = builder.getMessageMenuSummaryTextColor()

    val outlineColor = builder.getInputOutlineColor()

    /**
     * Lets the theme choose between a text send button and an icon send button.
     */
    enum class ButtonType {TEXT, ICON}

    class Builder {

        /**
         * All defaults below are library resources except two: backgroundDrawableRes starts null
         * and buttonTextColor starts at 0.
         */
        private var buttonType = ButtonType.ICON
        private var buttonTextColor: Int = 0
        private var backgroundDrawableRes: Int? = null
        private var backgroundColor: Int = R.color.hc_color_white
        private var buttonBackgroundSelector: Int = R.drawable.bg_hc_selector_btn_send
        private var buttonIcon: Int = R.drawable.ic_hc_send
        private var attachmentsIcon: Int = R.drawable.ic_hc_attach_file
        private var inputFieldTextColor: Int = R.color.hc_color_chats_text
        private var inputFieldTextHintColor: Int = R.color.hc_color_chats_text
        private var messageMenuBackgroundColor: Int = R.color.hc_color_white
        private var messageMenuIconColor: Int = R.color.hc_main_color
        private var messageMenuTextColor: Int = R.color.hc_color_chats_text
        private var messageMenuSummaryTextColor: Int = R.color.hc_color_chats_text
        private var inputOutlineColor: Int = R.color.hc_dialog_divider

        /**
         * Has no effect.
         */
        fun setInputFieldBackgroundDrawableRes(drawableRes: Int) = this

        /**
         * Has no effect; use [setButtonTextColorStateList].
         */
        fun setButtonTextColor(color: Int) = this

        /**
         * Stores the id in buttonTextColor, the field that getButtonTextColor hands to the theme.
         */
        fun setButtonTextColorStateList(resource: Int): Builder {
            this.buttonTextColor = resource
            return this
        }

        fun setButtonType(type: ButtonType): Builder {
            this.buttonType = type
            return this
        }

        fun setAttachmentsIcon(icon: Int): Builder {
            this.attachmentsIcon = icon
            return this
        }

        fun setButtonIcon(icon: Int): Builder {
            this.buttonIcon = icon
            return this
        }

        fun setMessageMenuIconColor(color: Int): Builder {
            this.messageMenuIconColor = color
            return this
        }

        fun setMessageMenuBackgroundColor(color: Int): Builder {
            this.messageMenuBackgroundColor = color
            return this
        }

        fun setMessageMenuTextColor(color: Int): Builder {
            this.messageMenuTextColor = color
            return this
        }

        fun setMessageMenuSummaryTextColor(color: Int): Builder {
            this.messageMenuSummaryTextColor = color
            return this
        }

        fun setInputOutlineColor(color: Int): Builder {
            this.inputOutlineColor = color
            return this
        }

        fun setInputFieldTextHintColor(color: Int): Builder {
            this.inputFieldTextHintColor = color
            return this
        }

        fun setInputFieldTextColor(color: Int): Builder {
            this.inputFieldTextColor = color
            return this
        }

        /**
         * Once set, this value cannot be put back to null, and a later setBackgroundColor leaves
         * it in place.
         */
        fun setBackgroundDrawableRes(drawableRes: Int): Builder {
            this.backgroundDrawableRes = drawableRes
            return this
        }

        fun setBackgroundColor(color: Int): Builder {
            this.backgroundColor = color
            return this
        }

        /**
         * The stored value reaches the theme as buttonSendBackgroundSelector, through
         * getButtonBackgroundSelector.
         */
        fun setButtonSendBackgroundSelector(drawableRes: Int): Builder {
            this.buttonBackgroundSelector = drawableRes
            return this
        }

        /**
         * The getters expose the Builder's current state, and the private constructor reads them
         * once per build.
         */
        fun getButtonType() = buttonType

        fun getButtonTextColor() = buttonTextColor

        fun getBackgroundDrawableRes() = backgroundDrawableRes

        fun getBackgroundColor() = backgroundColor

        fun getButtonBackgroundSelector() = buttonBackgroundSelector

        fun getButtonIcon() = buttonIcon

        fun getAttachmentsIcon() = attachmentsIcon

        fun getInputFieldTextColor() = inputFieldTextColor

        fun getInputFieldTextHintColor() = inputFieldTextHintColor

        fun getMessageMenuBackgroundColor() = messageMenuBackgroundColor

        fun getMessageMenuTextColor() = messageMenuTextColor

        fun getMessageMenuIconColor() = messageMenuIconColor

        fun getMessageMenuSummaryTextColor() = messageMenuSummaryTextColor

        fun getInputOutlineColor() = inputOutlineColor


        /**
         * Each call creates a separate snapshot, so one Builder can produce several themes that
         * differ by the setters called in between.
         */
        fun build() = HCMessageAreaTheme(this)


    }

    companion object {
        /**
         * For example, build { setButtonType(ButtonType.TEXT); setButtonTextColorStateList(id) }
         * gives buttonType TEXT, buttonTextColor id and every other field at its Builder default.
         */
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }

}
