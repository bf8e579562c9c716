/*
 * Describes notification settings as an object that cannot be changed after it is built: channel
 * title, small icon, color, avatar theme and whether a messages counter is shown. The constructor
 * is private, so instances come only from Builder.build() or the companion build(block). Each
 * property copies the matching Builder getter once during construction.
 */
package com.synevik.library.core.options.design

import com.synevik.library.R

/**
 * Theme of notifications
 *
 * @param channelTitle - notification channel title
 * @param smallIcon - notification small icon
 * @param messagesCounterEnabled - flag that shows if messages counter enabled
 */
class HCNotificationsTheme private constructor(builder: Builder) {

    /**
     * The text title and the resource title are kept apart; setting one does not clear the other,
     * and both stay null if neither setter is called.
     */
    val channelTitle = builder.getChannelTitle()
    val channelTitleRes = builder.getChannelTitleRes()
    val smallIcon = builder.getSmallIcon()
    val messagesCounterEnabled = builder.getMessagesCounterEnabled()
    /**
     * Null unless setColor was called; avatarTheme is likewise null by default.
     */
    val color = builder.getColor()
    val avatarTheme = builder.getAvatarTheme()

    class Builder {
        private var channelTitle: String? = null
        private var channelTitleRes: Int? = null
        // The small icon always has a value, and it falls back to the library logo drawable.
        private var smallIcon: Int = R.drawable.hc_logo
        private var avatarTheme: HCAvatarTheme? = null
        private var messagesCounterEnabled: Boolean = true
        private var color: Int? = null

        fun setChannelTitle(title: String): Builder {
            this.channelTitle = title
            return this
        }

        fun setChannelTitleRes(channelTitleRes: Int): Builder {
            this.channelTitleRes = channelTitleRes
            return this
        }

        fun setSmallIconRes(smallIconRes: Int): Builder {
            this.smallIcon = smallIconRes
            return this
        }

        fun setMessagesCounterEnabled(enabled: Boolean): Builder {
            this.messagesCounterEnabled = enabled
            return this
        }

        fun setColor(color: Int): Builder {
            this.color = color
            return this
        }

        // Accepts null, so a caller can clear an avatar theme set earlier on the same Builder.
        fun setAvatarTheme(theme: HCAvatarTheme?): Builder {
            this.avatarTheme = theme
            return this
        }

        fun getChannelTitle() = channelTitle

        fun getChannelTitleRes() = channelTitleRes

        fun getSmallIcon() = smallIcon

        fun getMessagesCounterEnabled() = messagesCounterEnabled

        fun getColor() = color

        fun getAvatarTheme() = avatarTheme

        fun build() = HCNotificationsTheme(this)
    }

    companion object {
        /**
         * For example, build { setMessagesCounterEnabled(false) } gives the counter off, the logo
         * icon and null titles, color and avatar theme.
         */
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }

}
