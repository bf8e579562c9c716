/*
 * Holds the toolbar settings as read-only values taken from a Builder, whose init block fills
 * every field with a light default before any setter runs. Each setter changes one field and
 * returns the builder for chaining. build() reads the current values into a new theme, and the
 * companion build wraps that sequence around a configuration lambda.
 */
package com.synevik.library.core.options.design

import com.synevik.library.R.color as Colors
import com.synevik.library.R.drawable as Drawables

/**
 * Класс - DTO для хранения информации о теме компонента ToolbarArea
 */
class HCToolbarAreaTheme private constructor(builder: Builder) {

    val agentsTextColor = builder.agentsTextColor

    val isVisible = builder.isVisible

    /**
     * The builder fields are non-null Ints, and the private constructor takes only a builder, so
     * these nullable color properties are never null in a built theme.
     */
    val backgroundColor: Int? = builder.backgroundColor

    val statusBarColor: Int? = builder.statusBarColor

    val outlineColor: Int? = builder.outlineColor

    val backButtonDrawableRes = builder.backButtonDrawableRes

    val closeButtonDrawableRes = builder.closeButtonDrawableRes

    val isStatusBarLight = builder.isStatusBarLight

    val avatarTheme = builder.avatarTheme

    class Builder {

        var agentsTextColor: Int
            private set

        var isVisible: Boolean
            private set

        var backgroundColor: Int
            private set

        var statusBarColor: Int
            private set

        var outlineColor: Int
            private set

        var backButtonDrawableRes: Int
            private set

        var closeButtonDrawableRes: Int
            private set

        var isStatusBarLight: Boolean
            private set

        var avatarTheme: HCAvatarTheme?
            private set

        /**
         * Defaults are chats text color for agents, visible, white background, status bar and
         * outline, the back and close icons, a light status bar and a default avatar theme.
         * HCTheme's default and dark palettes keep these for any field they don't set.
         */
        init {
            agentsTextColor = Colors.hc_color_chats_text
            isVisible = true
            backgroundColor = Colors.hc_color_white
            statusBarColor = Colors.hc_color_white
            outlineColor = Colors.hc_color_white
            backButtonDrawableRes = Drawables.ic_hc_arrow_back
            closeButtonDrawableRes = Drawables.ic_hc_close
            isStatusBarLight = true

            avatarTheme = HCAvatarTheme.Builder()
                .build()
        }

        fun setAgentsTextColor(color: Int): Builder {
            this.agentsTextColor = color
            return this
        }

        fun setVisible(visible: Boolean): Builder {
            this.isVisible = visible
            return this
        }

        fun setBackgroundColor(color: Int): Builder {
            this.backgroundColor = color
            return this
        }

        fun setStatusBarColor(color: Int): Builder {
            this.statusBarColor = color
            return this
        }

        fun setOutlineColor(color: Int): Builder {
            this.outlineColor = color
            return this
        }

        fun setBackButtonDrawableRes(resource: Int): Builder {
            this.backButtonDrawableRes = resource
            return this
        }

        fun setCloseButtonDrawableRes(resource: Int): Builder {
            this.closeButtonDrawableRes = resource
            return this
        }

        fun setStatusBarLight(value: Boolean): Builder {
            this.isStatusBarLight = value
            return this
        }

        /**
         * Accepts null, and the built theme then exposes a null avatar theme.
         */
        fun setAvatarTheme(avatarTheme: HCAvatarTheme?): Builder {
            this.avatarTheme = avatarTheme
            return this
        }

        fun build(): HCToolbarAreaTheme {
            return HCToolbarAreaTheme(this)
        }
    }

    companion object {

        /**
         * The lambda runs on a builder that already holds the init defaults, so only the fields it
         * sets differ from them.
         */
        inline fun build(blockInit: Builder.() -> Unit): HCToolbarAreaTheme {
            val builder = Builder()
            builder.blockInit()
            return builder.build()
        }
    }
}
