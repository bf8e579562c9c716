/*
 * Holds the colors for generic and warning dialogs, the welcome screen and toasts in a
 * Serializable object created only through its Builder. Each property reads its Builder getter
 * once in the private constructor. Several Builder setters and getters use names that differ from
 * the theme properties they feed. The three drawable setters only return the Builder, so they can
 * sit in a chain without changing any value.
 */
package com.synevik.library.core.options.design

import android.graphics.Color
import com.synevik.library.R
import java.io.Serializable

/**
 * Every property is an Int or a nullable Int, and Java serialization handles both.
 */
class HCSystemAlertsTheme private constructor(builder: Builder) : Serializable {

    /**
     * Property and setter names differ here: headerColor comes from setDialogsHeaderColor, and
     * messageTextColor from setDialogMessageTextColor.
     */
    val headerColor = builder.getDialogsHeaderColor()
    val warningDialogsHeaderColor = builder.getWarningDialogsHeaderColor()
    val messageTextColor = builder.getMessageTextColor()

    val acceptButtonTextColor = builder.getDialogAcceptButtonTextColor()
    val cancelButtonTextColor = builder.getDialogCancelButtonTextColor()

    /**
     * backgroundColor comes from setDialogBackgroundColor, and the welcomeScreen pair comes from
     * setWelcomeMessageBackgroundColor and setWelcomeMessageTextColor.
     */
    val backgroundColor = builder.getBackgroundColor()
    val welcomeScreenBackgroundColor = builder.getWelcomeScreenBackgroundColor()
    val welcomeScreenTextColor = builder.getWelcomeScreenTextColor()

    val toastsBackgroundColor = builder.getToastsBackgroundColor()
    /**
     * Null unless setToastsTextColor was called.
     */
    val toastsTextColor = builder.getToastsTextColor()

    class Builder {

        // Generic and warning dialog headers start from the same resource, so they look the same
        // until one of the two setters is used.
        private var dialogsHeaderColor = R.color.hc_color_group_chat_text_me_link


        private var warningDialogsHeaderColor = R.color.hc_color_group_chat_text_me_link

        private var dialogAcceptButtonTextColor = R.color.hc_main_dark

        private var messageTextColor = R.color.hc_main_dark

        private var dialogCancelButtonTextColor = R.color.hc_main_dark

        private var welcomeScreenBackgroundColor = R.color.hc_color_white

        private var backgroundColor = R.color.hc_color_white

        private var welcomeScreenTextColor = R.color.hc_color_chats_text

        // Unlike the other defaults, which are R.color resource ids, this one is the color value
        // Color.WHITE itself.
        private var toastsBackgroundColor = Color.WHITE

        private var toastsTextColor: Int? = null

        fun setDialogCancelButtonTextColor(textColor: Int): Builder {
            this.dialogCancelButtonTextColor = textColor
            return this
        }

        fun setDialogBackgroundColor(backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        fun setWelcomeMessageTextColor(textColor: Int): Builder {
            this.welcomeScreenTextColor = textColor
            return this
        }

        fun setWelcomeMessageBackgroundColor(backgroundColor: Int): Builder {
            this.welcomeScreenBackgroundColor = backgroundColor
            return this
        }

        fun setToastsTextColor(textColor: Int): Builder {
            this.toastsTextColor = textColor
            return this
        }

        fun setToastsBackgroundColor(backgroundColor: Int): Builder {
            this.toastsBackgroundColor = backgroundColor
            return this
        }


        // Default is dark, as the buttons' text, so the message shows on the default white
        // background.
        fun setDialogMessageTextColor(messageTextColor: Int): Builder {
            this.messageTextColor = messageTextColor
            return this
        }


        fun setDialogAcceptButtonTextColor(textColor: Int): Builder {
            this.dialogAcceptButtonTextColor = textColor
            return this
        }

        /**
         * header color for generic dialogs
         */
        fun setDialogsHeaderColor(color: Int): Builder {
            this.dialogsHeaderColor = color
            return this
        }


        /**
         * header color for warning dialogs
         */
        fun setWarningDialogsHeaderColor(color: Int): Builder {
            this.warningDialogsHeaderColor = color
            return this
        }

        // The following setters have no effect.
        fun setDialogAcceptButtonDrawableRes(acceptButtonDrawableRes: Any) = this

        fun setDialogCancelButtonDrawableRes(cancelButtonDrawableRes: Any) = this

        fun setToastsBackgroundDrawableRes(toastsBackgroundDrawableRes: Any) = this


        // These getters are read only by the private constructor shown here, one call per
        // property.
        fun getDialogsHeaderColor() = dialogsHeaderColor
        fun getWarningDialogsHeaderColor() = warningDialogsHeaderColor
        fun getDialogAcceptButtonTextColor() = dialogAcceptButtonTextColor
        fun getMessageTextColor() = messageTextColor
        fun getDialogCancelButtonTextColor() = dialogCancelButtonTextColor
        fun getBackgroundColor() = backgroundColor
        fun getWelcomeScreenBackgroundColor() = welcomeScreenBackgroundColor
        fun getWelcomeScreenTextColor() = welcomeScreenTextColor
        fun getToastsBackgroundColor() = toastsBackgroundColor
        fun getToastsTextColor() = toastsTextColor

        // Each call produces a new theme from the current Builder values.
        fun build() = HCSystemAlertsTheme(this)

    }

    companion object {
        /**
         * For example, build { setWarningDialogsHeaderColor(id) } gives warningDialogsHeaderColor
         * = id, while headerColor keeps the shared default.
         */
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }

}
