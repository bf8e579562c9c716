/*
 * Holds the Android resource ids that style a screen with a background, a continue button, an
 * input field and a message. It can be built directly through the public primary constructor or
 * through a mutable Builder. The Builder starts from library defaults, and each setter overwrites
 * one id and returns the same Builder for chaining. Its build() hands the Builder to a private
 * constructor that copies each value through its getter.
 */
package com.synevik.library.core.options.design

import com.synevik.library.R

data class HCDorveNoTheme(

    val backgroundColor: Int?,

    val buttonContinueBackgroundSelector: Int,

    val inputFieldTextColor: Int,
    val inputFieldBackgroundDrawableRes: Int,
    val inputFieldTextHintColor: Int,

    val messageBackgroundColor: Int,
    val messageTextColor: Int

) {

    /**
     * Arguments are positional, so they must follow the primary constructor's order; the Builder's
     * buttonBackgroundSelector ends up in buttonContinueBackgroundSelector.
     */
    private constructor(builder: Builder) : this(
        builder.getBackgroundColor(),
        builder.getButtonBackgroundSelector(),
        builder.getInputFieldTextColor(),
        builder.getInputFieldBackgroundDrawableRes(),
        builder.getInputFieldTextHintColor(),
        builder.getMessageBackgroundColor(),
        builder.getMessageTextColor()
    )

    class Builder {

        // Every field starts at a library resource, so a Builder used with no setters still yields
        // a complete theme.
        private var backgroundColor: Int = R.color.hc_color_white
        private var buttonBackgroundSelector: Int = R.drawable.bg_hc_selector_btn_send
        private var inputFieldTextColor: Int = R.color.hc_color_chats_text
        private var inputFieldTextHintColor: Int = R.color.hc_color_chats_text
        private var messageBackgroundColor: Int = R.color.hc_color_white
        private var messageTextColor: Int = R.color.hc_color_chats_text
        private var inputFieldBackgroundDrawableRes = R.drawable.bg_hc_chat_field


        fun setButtonContinueBackgroundSelector(selectorRes: Int): Builder {
            this.buttonBackgroundSelector = selectorRes
            return this
        }

        fun setBackgroundColor(backgroundColor: Int) : Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        fun setMessageBackgroundColor(messageBackgroundColor: Int) : Builder {
            this.messageBackgroundColor = messageBackgroundColor
            return this
        }

        fun setMessageTextColor(messageTextColor: Int) : Builder {
            this.messageTextColor = messageTextColor
            return this
        }

        fun setInputFieldBackgroundDrawableRes(drawable: Int) : Builder {
            this.inputFieldBackgroundDrawableRes = drawable
            return this
        }

        fun setInputFieldTextColor(textColor: Int) : Builder {
            this.inputFieldTextColor = textColor
            return this
        }

        fun setInputFieldTextHintColor(hintColor: Int) : Builder {
            this.inputFieldTextHintColor = hintColor
            return this
        }

        fun getBackgroundColor() = backgroundColor

        fun getButtonBackgroundSelector() = buttonBackgroundSelector

        fun getInputFieldTextColor() = inputFieldTextColor

        fun getInputFieldBackgroundDrawableRes() = inputFieldBackgroundDrawableRes

        fun getInputFieldTextHintColor() = inputFieldTextHintColor

        fun getMessageBackgroundColor() = messageBackgroundColor

        fun getMessageTextColor() = messageTextColor

        // Each call makes a new theme from the Builder's current values, so later setter calls do
        // not change a theme that was already built.
        fun build() = HCDorveNoTheme(this)

    }

    companion object {
        /**
         * Runs the lambda on a fresh Builder and then builds; for example, build {
         * setMessageTextColor(id) } gives messageTextColor = id and every other field at its
         * default.
         */
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }

}
