/*
 * Assembles one read-only set of styling values for the whole chat UI from a mutable Builder. A
 * Builder starts with type CUSTOM and with each section taken from that section's own builder
 * defaults. Its secondary constructors then replace all six sections, either with a dark palette
 * or with a palette built around a main color in applyDefaults. The chainable setters can swap
 * single sections afterwards. build() hands the builder to the private constructor, which reads
 * every value once, so later builder changes never reach a theme already built.
 */
package com.synevik.library.core.options.design

import android.graphics.Color
import com.synevik.library.R.color as Colors
import com.synevik.library.R.drawable as Drawables

/**
 * Класс - DTO для хранения информации о текущей теме
 */
class HCTheme private constructor(builder: Builder) {

    /**
     * Set only inside the Builder: CUSTOM by the no-argument constructor, DARK by the Type
     * constructor and DEFAULT by applyDefaults.
     */
    enum class Type {
        DEFAULT,
        DARK,
        CUSTOM
    }

    /**
     * Each property reads the builder's value once when the theme is constructed, so one builder
     * can be changed and built again without touching earlier themes.
     */
    val theme = builder.theme
    val mainColor = builder.mainColor
    val shouldPaintIconsAutomatically = builder.shouldPaintIconsAutomatically
    val chatArea = builder.chatAreaTheme
    val messageArea = builder.messageAreaTheme
    val toolbarArea = builder.toolbarAreaTheme
    val systemAlerts = builder.systemAlerts
    val dorveNoTheme = builder.dorveNoTheme
    val notifications = builder.notificationsTheme

    /**
     * True only when the builder ran applyDefaults, which happens with the main-color constructor
     * or with the Type constructor for DEFAULT or CUSTOM. Themes from the no-argument constructor
     * (and so from the companion build) or from DARK return false.
     */
    fun usesCustomMainColor(): Boolean = theme == Type.DEFAULT

    class Builder {

        /**
         * The private setters fix the type, main color and icon flag once construction ends; only
         * the section themes have public setters.
         */
        var theme: Type
            private set

        /**
         * Holds the value given to the main-color constructor. The no-argument and Type
         * constructors keep Colors.hc_main_color here, DARK included.
         */
        var mainColor: Int
            private set

        var shouldPaintIconsAutomatically: Boolean
            private set

        var chatAreaTheme: HCChatAreaTheme
            private set

        var messageAreaTheme: HCMessageAreaTheme
            private set

        var toolbarAreaTheme: HCToolbarAreaTheme
            private set

        var systemAlerts: HCSystemAlertsTheme
            private set

        var notificationsTheme: HCNotificationsTheme
            private set

        var dorveNoTheme: HCDorveNoTheme
            private set

        /**
         * Every other constructor runs this first through this(), so all fields are initialised
         * before they are overwritten. The type stays CUSTOM unless a later step changes it.
         */
        constructor() {
            theme = Type.CUSTOM
            mainColor = Colors.hc_main_color
            shouldPaintIconsAutomatically = true
            chatAreaTheme = HCChatAreaTheme.Builder().build()
            messageAreaTheme = HCMessageAreaTheme.Builder().build()
            toolbarAreaTheme = HCToolbarAreaTheme.Builder().build()
            systemAlerts = HCSystemAlertsTheme.Builder().build()
            notificationsTheme = HCNotificationsTheme.Builder().build()
            dorveNoTheme = HCDorveNoTheme.Builder().build()
        }

        @JvmOverloads
        constructor(
            mainColor: Int,
            shouldPaintIconsAutomatically: Boolean = true
        ) : this() {
            this.mainColor = mainColor
            this.shouldPaintIconsAutomatically = shouldPaintIconsAutomatically
            applyDefaults(mainColor)
        }

        /**
         * Any value other than DARK goes to the default palette with Colors.hc_main_color, so
         * passing either CUSTOM or DEFAULT ends with the type DEFAULT.
         */
        constructor(theme: Type) : this() {
            when (theme) {
                Type.DARK -> {
                    this.theme = Type.DARK

                    // One avatar theme instance is passed to the chat, toolbar and notification
                    // sections, so all three show the same placeholder colors.
                    val avatarTheme = HCAvatarTheme.Builder()
                        .setPlaceholderBackgroundColor(Colors.hc_color_chat_bubble_dark_other)
                        .setPlaceholderTextColor(Colors.hc_color_white)
                        .build()

                    // Bubble text, links, system messages and author names are all white on the
                    // dark bubble colors. File text uses the same chats text color as
                    // applyDefaults.
                    val chatTheme = HCChatAreaTheme.Builder()
                        .setBackgroundColor(Colors.hc_color_chat_dark_bg)
                        .setAdditionalMessagesBackgroundColor(Colors.hc_color_chat_bubble_dark_other)
                        .setIncomingBubbleColor(Colors.hc_color_chat_bubble_dark_other)
                        .setOutcomingBubbleColor(Colors.hc_color_chat_bubble_dark_me)
                        .setIncomingBubbleTextColor(Colors.hc_color_white)
                        .setOutcomingBubbleTextColor(Colors.hc_color_white)
                        .setIncomingBubbleLinkColor(Colors.hc_color_white)
                        .setOutcomingBubbleLinkColor(Colors.hc_color_white)
                        .setSystemMessageColor(Colors.hc_color_white)
                        .setTimeTextColor(Colors.hc_color_white_op40)
                        .setProgressViewsColor(Colors.hc_color_white)
                        .setFabDownBackgroundColor(Colors.hc_color_toolbar_dark_bg)
                        .setFabIconRes(Drawables.ic_hc_down)
                        .setBrandingType(HCChatAreaTheme.Branding.DARK)
                        .setAvatarTheme(avatarTheme)
                        .setIncomingCodeBackgroundColor(Colors.hc_color_code_bg_incoming_dark)
                        .setOutcomingCodeBackgroundColor(Colors.hc_color_code_bg_outcoming_dark)
                        .setIncomingCodeTextColor(Colors.hc_color_code_color)
                        .setOutcomingCodeTextColor(Colors.hc_color_code_color)
                        .setIncomingBlockQuoteColor(Colors.hc_color_block_quote_incoming_dark)
                        .setOutcomingBlockQuoteColor(Colors.hc_color_block_quote_outcoming_dark)
                        .setIncomingFileTextColor(Colors.hc_color_chats_text)
                        .setOutcomingFileTextColor(Colors.hc_color_chats_text)
                        .setOutcomingFileIconBackgroundColor(Colors.hc_color_white)
                        .setIncomingFileIconBackgroundColor(Colors.hc_color_white)
                        .setAuthorNameColor(Colors.hc_color_white)
                        .build()

                    val messageArea = HCMessageAreaTheme.Builder()
                        .setButtonType(HCMessageAreaTheme.ButtonType.ICON)
                        .setAttachmentsIcon(Drawables.ic_hc_attach_file)
                        .setButtonSendBackgroundSelector(Drawables.bg_hc_selector_btn_send_dark)
                        .setInputFieldTextColor(Colors.hc_color_chats_text_dark)
                        .setInputFieldTextHintColor(Colors.hc_color_chats_text_hint_dark)
                        .setInputFieldBackgroundDrawableRes(Drawables.bg_hc_chat_field_dark)
                        .setInputOutlineColor(Colors.hc_color_toolbar_dark_bg)
                        .setBackgroundColor(Colors.hc_color_message_bar_dark_bg)
                        .setMessageMenuBackgroundColor(Colors.hc_color_chat_dark_bg)
                        .setMessageMenuSummaryTextColor(Colors.hc_color_menu_summary_color_dark)
                        .setMessageMenuIconColor(Colors.hc_color_menu_summary_color_dark)
                        .setMessageMenuTextColor(Colors.hc_color_white)
                        .build()

                    // No close button drawable is set, so the toolbar builder keeps the close icon
                    // from its init block.
                    val toolbarArea = HCToolbarAreaTheme.Builder()
                        .setBackgroundColor(Colors.hc_color_toolbar_dark_bg)
                        .setAgentsTextColor(Colors.hc_color_white)
                        .setStatusBarColor(Colors.hc_color_toolbar_dark_bg)
                        .setStatusBarLight(false)
                        .setOutlineColor(Colors.hc_color_chat_dark_bg)
                        .setBackButtonDrawableRes(Drawables.ic_hc_arrow_back)
                        .setAvatarTheme(avatarTheme)
                        .build()

                    val systemAlerts = HCSystemAlertsTheme.Builder()
                        .setToastsBackgroundColor(Colors.hc_color_white_op90)
                        .setToastsTextColor(Colors.hc_main_dark)
                        .setDialogsHeaderColor(Colors.hc_color_toolbar_dark_bg)
                        .setWelcomeMessageBackgroundColor(Colors.hc_color_toolbar_dark_bg)
                        .setWelcomeMessageTextColor(Colors.hc_color_white)
                        .setWarningDialogsHeaderColor(Colors.hc_color_bg_button_enabled_dark)
                        .setDialogAcceptButtonTextColor(Colors.hc_color_white)
                        .setDialogCancelButtonTextColor(Colors.hc_color_white)
                        .setDialogBackgroundColor(Colors.hc_color_chat_dark_bg)
                        .setDialogMessageTextColor(Colors.hc_color_white)
                        .build()

                    val dorveNo = HCDorveNoTheme.Builder()
                        .setButtonContinueBackgroundSelector(Drawables.btn_hc_rounded_dark)
                        .setInputFieldTextColor(Colors.hc_color_chats_text_dark)
                        .setInputFieldTextHintColor(Colors.hc_color_chats_text_hint_dark)
                        .setInputFieldBackgroundDrawableRes(Drawables.bg_hc_chat_field_dark)
                        .setBackgroundColor(Colors.hc_color_chat_dark_bg)
                        .setMessageBackgroundColor(Colors.hc_color_toolbar_dark_bg)
                        .setMessageTextColor(Colors.hc_color_white)
                        .build()

                    // Color.parseColor turns the hex string into a color int while the builder is
                    // constructed, and throws IllegalArgumentException if the string cannot be
                    // parsed.
                    val notificationsTheme = HCNotificationsTheme.Builder()
                        .setAvatarTheme(avatarTheme)
                        .setColor(Color.parseColor("#4D4D7F"))
                        .build()

                    // The section setters return the builder so they chain. This chain replaces
                    // every section built by the no-argument constructor.
                    setChatAreaTheme(chatTheme)
                        .setMessageAreaTheme(messageArea)
                        .setToolbarAreaTheme(toolbarArea)
                        .setSystemAlertsTheme(systemAlerts)
                        .setDorveNoTheme(dorveNo)
                        .setNotificationsTheme(notificationsTheme)
                }

                else -> applyDefaults(Colors.hc_main_color)
            }
        }

        /**
         * Sets the type to DEFAULT and rebuilds all six sections around one color. The avatar
         * placeholder, incoming links, progress views, outgoing bubble, scroll-down button, menu
         * icon, toolbar, status bar and dialog headers take mainColor, and the rest use fixed
         * resources.
         */
        private fun applyDefaults(mainColor: Int) {
            theme = Type.DEFAULT

            // Shared by the chat and notification sections. The toolbar section is not given it
            // and keeps its builder's default avatar theme.
            val avatarTheme = HCAvatarTheme.Builder()
                .setPlaceholderBackgroundColor(mainColor)
                .setPlaceholderTextColor(Colors.hc_color_white)
                .build()

            // Incoming bubbles use fixed light colors. Outgoing bubbles take mainColor as
            // background with white text, links and code text.
            val chatTheme = HCChatAreaTheme.Builder()
                .setAvatarTheme(avatarTheme)
                .setIncomingBubbleTextColor(Colors.hc_color_chats_text)
                .setOutcomingBubbleTextColor(Colors.hc_color_white)
                .setIncomingBubbleLinkColor(mainColor)
                .setAdditionalMessagesBackgroundColor(Colors.hc_color_white)
                .setOutcomingBubbleLinkColor(Colors.hc_color_white)
                .setSystemMessageColor(Colors.hc_color_system_messages)
                .setTimeTextColor(Colors.hc_main_dark_op40)
                .setProgressViewsColor(mainColor)
                .setBackgroundColor(Colors.hc_color_chat_bg)
                .setIncomingBubbleColor(Colors.hc_color_chat_bubble_other)
                .setOutcomingBubbleColor(mainColor)
                .setFabDownBackgroundColor(mainColor)
                .setFabIconRes(Drawables.ic_hc_down)
                .setBrandingType(HCChatAreaTheme.Branding.LIGHT)
                .setIncomingFileTextColor(Colors.hc_color_chats_text)
                .setOutcomingFileTextColor(Colors.hc_color_chats_text)
                .setOutcomingFileIconBackgroundColor(Colors.hc_color_white)
                .setIncomingFileIconBackgroundColor(Colors.hc_color_white)
                .setIncomingCodeBackgroundColor(Colors.hc_color_code_bg_incoming)
                .setOutcomingCodeBackgroundColor(Colors.hc_color_code_bg_outcoming)
                .setOutcomingCodeTextColor(Colors.hc_color_white)
                .setIncomingCodeTextColor(Colors.hc_color_chats_text)
                .setIncomingBlockQuoteColor(Colors.hc_color_block_quote_incoming)
                .setOutcomingBlockQuoteColor(Colors.hc_color_block_quote_outcoming)
                .setAuthorNameColor(Colors.hc_color_chats_text)
                .build()

            val messageArea = HCMessageAreaTheme.Builder()
                .setButtonType(HCMessageAreaTheme.ButtonType.ICON)
                .setAttachmentsIcon(Drawables.ic_hc_attach_file)
                .setButtonSendBackgroundSelector(Drawables.bg_hc_selector_btn_send)
                .setBackgroundColor(Colors.hc_color_white)
                .setInputFieldTextColor(Colors.hc_color_chats_text)
                .setInputFieldTextHintColor(Colors.hc_color_chats_text_hint)
                .setInputOutlineColor(Colors.hc_dialog_divider)
                .setMessageMenuBackgroundColor(Colors.hc_color_white)
                .setMessageMenuSummaryTextColor(Colors.hc_color_chats_text)
                .setMessageMenuIconColor(mainColor)
                .setMessageMenuTextColor(Colors.hc_color_chats_text)
                .build()

            // Kept as a builder and built only in the setter chain below. Agent text color,
            // visibility and the light status bar stay at the toolbar builder's defaults: chats
            // text color, true and true.
            val toolbarAreaBuilder = HCToolbarAreaTheme.Builder()
                .setBackgroundColor(mainColor)
                .setStatusBarColor(mainColor)
                .setOutlineColor(Colors.hc_color_white)
                .setBackButtonDrawableRes(Drawables.ic_hc_arrow_back)
                .setCloseButtonDrawableRes(Drawables.ic_hc_close)

            val systemAlerts = HCSystemAlertsTheme.Builder()
                .setToastsBackgroundColor(Colors.hc_main_dark_op50)
                .setToastsTextColor(Colors.hc_color_white)
                .setWelcomeMessageBackgroundColor(Colors.hc_color_white)
                .setWelcomeMessageTextColor(Colors.hc_color_chats_text)
                .setWarningDialogsHeaderColor(Colors.hc_color_bg_button_enabled_dark)
                .setDialogsHeaderColor(mainColor)
                .setDialogAcceptButtonTextColor(Colors.hc_main_dark)
                .setDialogCancelButtonTextColor(Colors.hc_main_dark)
                .setDialogMessageTextColor(Colors.hc_main_dark)
                .build()

            val dorveNo = HCDorveNoTheme.Builder()
                .setButtonContinueBackgroundSelector(Drawables.btn_hc_rounded_default)
                .setInputFieldTextColor(Colors.hc_color_chats_text)
                .setInputFieldTextHintColor(Colors.hc_color_chats_text_hint)
                .setInputFieldBackgroundDrawableRes(Drawables.bg_hc_chat_field)
                .setBackgroundColor(Colors.hc_color_white)
                .setMessageBackgroundColor(Colors.hc_color_white)
                .setMessageTextColor(Colors.hc_color_chats_text)
                .build()

            // Only the avatar theme is set here, so the notification color stays at that builder's
            // default.
            val notificationsTheme = HCNotificationsTheme.Builder()
                .setAvatarTheme(avatarTheme)
                .build()

            setChatAreaTheme(chatTheme)
                .setMessageAreaTheme(messageArea)
                .setToolbarAreaTheme(toolbarAreaBuilder.build())
                .setSystemAlertsTheme(systemAlerts)
                .setDorveNoTheme(dorveNo)
                .setNotificationsTheme(notificationsTheme)
        }

        /**
         * Each section setter replaces the whole section object and returns this for chaining.
         * They are public, so they can override sections after any constructor, including inside
         * the companion build lambda.
         */
        fun setChatAreaTheme(theme: HCChatAreaTheme): Builder {
            this.chatAreaTheme = theme
            return this
        }

        fun setMessageAreaTheme(theme: HCMessageAreaTheme): Builder {
            this.messageAreaTheme = theme
            return this
        }

        fun setToolbarAreaTheme(theme: HCToolbarAreaTheme): Builder {
            this.toolbarAreaTheme = theme
            return this
        }

        fun setSystemAlertsTheme(theme: HCSystemAlertsTheme): Builder {
            this.systemAlerts = theme
            return this
        }

        fun setDorveNoTheme(theme: HCDorveNoTheme): Builder {
            this.dorveNoTheme = theme
            return this
        }

        fun setNotificationsTheme(theme: HCNotificationsTheme): Builder {
            this.notificationsTheme = theme
            return this
        }

        /**
         * Each call makes a new theme from the builder's current values, so one builder can
         * produce several themes.
         */
        fun build() = HCTheme(this)
    }

    companion object {

        /**
         * The builder here comes from the no-argument constructor, and the type and main-color
         * setters are private. So themes from this function always have type CUSTOM and the
         * default main color, and the lambda can only replace whole sections.
         */
        inline fun build(blockInit: Builder.() -> Unit): HCTheme {
            val builder = Builder()
            builder.blockInit()
            return builder.build()
        }
    }
}
