/*
 * Holds avatar display settings: placeholder text and background colors, whether default avatar
 * colors are used, and a customer avatar visibility flag. The private constructor reads each
 * Builder getter once, and build() or the companion DSL are the only ways to create an instance.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorInt
import com.synevik.library.R.color as Colors

class HCAvatarTheme private constructor(builder: Builder) {

    /**
     * The Builder has no setter for this and always reports false, so every instance starts
     * hidden; because it is a var, only the built object can change it.
     */
    var isCustomerAvatarVisible = builder.isCustomerAvatarVisible()
    val avatarPlaceholderTextColor: Int? = builder.getAvatarPlaceholderTextColor()
    val avatarPlaceholderBackgroundColor = builder.getAvatarPlaceholderBackgroundColor()
    val useDefaultAvatarColors = builder.getUseDefaultAvatarColors()

    class Builder {

        private var avatarPlaceholderTextColor = Colors.hc_color_group_chat_text_me_link
        // Null means no placeholder background color was chosen; it stays null unless
        // setPlaceholderBackgroundColor is called.
        private var avatarPlaceholderBackgroundColor: Int? = null
        private var useDefaultAvatarColors = true

        fun isCustomerAvatarVisible() = false

        fun getAvatarPlaceholderTextColor() = avatarPlaceholderTextColor

        fun getAvatarPlaceholderBackgroundColor() = avatarPlaceholderBackgroundColor

        fun getUseDefaultAvatarColors() = useDefaultAvatarColors

        fun setPlaceholderTextColor(@ColorInt color: Int) = apply {
            this.avatarPlaceholderTextColor = color
        }

        fun setPlaceholderBackgroundColor(@ColorInt color: Int) = apply {
            this.avatarPlaceholderBackgroundColor = color
        }

        fun setUseDefaultAvatarColors(use: Boolean) = apply {
            this.useDefaultAvatarColors = use
        }

        fun build() = HCAvatarTheme(this)
    }

    companion object {

        inline fun build(block: Builder.() -> Unit): HCAvatarTheme = Builder().also(block).build()
    }
}
