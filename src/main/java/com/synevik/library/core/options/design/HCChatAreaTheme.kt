/*
 * Collects the colors, drawables, branding choice and avatar theme that style a chat message area,
 * mostly split into incoming and outgoing variants. A Builder starts from library resource
 * defaults, and each setter overwrites one field and returns the builder for chaining. build()
 * hands the builder to the private constructor, which reads every getter once into read-only
 * properties, and the companion build DSL wraps the same steps. Because values are copied at
 * construction, a built theme does not follow later builder changes, though avatarTheme is the
 * same object reference the builder held.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.synevik.library.R.color as Colors
import com.synevik.library.R.drawable as Drawables

class HCChatAreaTheme private constructor(builder: Builder) {

    /**
     * Each property below is filled from the matching Builder getter while the constructor runs,
     * in declaration order.
     */
    val backgroundColor = builder.getBackgroundColor()
    val additionalMessagesBackgroundColor = builder.getAdditionalMessagesBackgroundColor()

    val incomingBubbleColor = builder.getIncomingBubbleColor()
    val outcomingBubbleColor = builder.getOutcomingBubbleColor()

    val incomingBubbleTextColor = builder.getIncomingBubbleTextColor()
    val outcomingBubbleTextColor = builder.getOutcomingBubbleTextColor()

    val incomingBubbleLinkColor = builder.getIncomingBubbleLinkColor()
    val outcomingBubbleLinkColor = builder.getOutcomingBubbleLinkColor()

    val systemMessageColor = builder.getSystemMessageColor()
    val timeTextColor = builder.getTimeTextColor()
    val progressViewsColor = builder.getProgressViewsColor()
    val fabDownBackgroundColor = builder.getFabDownBackgroundColor()
    val fabDownIconRes = builder.getFabDownIconRes()
    /**
     * Despite the name, this holds the drawable resource from getFabDownBatchBackgroundRes,
     * defaulting to Drawables.hc_bg_batch.
     */
    val fabDownBatchBackgroundColor = builder.getFabDownBatchBackgroundRes()
    val fabDownTextColor = builder.getFabDownTextColor()

    val incomingFileTextColor = builder.getIncomingFileTextColor()
    val outcomingFileTextColor = builder.getOutcomingFileTextColor()

    val incomingFileIconBackgroundColor = builder.getIncomingFileIconBackgroundColor()
    val outcomingFileIconBackgroundColor = builder.getOutcomingFileIconBackgroundColor()

    val incomingMarkdownCodeBackgroundColor = builder.getIncomingMarkdownCodeBackgroundColor()
    val outcomingMarkdownCodeBackgroundColor = builder.getOutcomingMarkdownCodeBackgroundColor()

    val incomingMarkdownCodeTextColor = builder.getIncomingMarkdownCodeTextColor()
    val outcomingMarkdownCodeTextColor = builder.getOutcomingMarkdownCodeTextColor()

    val incomingBlockQuoteColor = builder.getIncomingBlockQuoteColor()
    val outcomingBlockQuoteColor = builder.getOutcomingBlockQuoteColor()

    val authorNameColor = builder.getAuthorNameColor()

    val branding = builder.getBranding()

    /**
     * Null only after setAvatarTheme(null); otherwise it is the builder's default avatar theme or
     * the one passed in, shared rather than copied.
     */
    val avatarTheme = builder.getAvatarTheme()

    enum class Branding { LIGHT, DARK }

    class Builder {

        /**
         * The only setting without a resource default; it stays null until setBrandingType is
         * called, so readers of branding must handle an unset value.
         */
        private var branding: Branding? = null

        /**
         * Defaults to the same resource as incomingBubbleTextColor, but the two are separate
         * fields, so setting one leaves the other unchanged.
         */
        private var authorNameColor = Colors.hc_color_group_chat_text_other

        /**
         * Defaults here are resource IDs from the library's R.color, and the setters store the
         * passed Int as is, with no conversion between resource IDs and color values.
         */
        private var backgroundColor = Colors.hc_color_white
        private var additionalMessagesBackgroundColor = Colors.hc_color_white
        private var incomingBubbleColor = Colors.hc_color_chat_bubble_other
        private var outcomingBubbleColor = Colors.hc_main_color
        private var incomingBubbleTextColor = Colors.hc_color_group_chat_text_other
        private var outcomingBubbleTextColor = Colors.hc_color_group_chat_text_me
        private var incomingBubbleLinkColor = Colors.hc_main_color
        /**
         * The same resource also defaults timeTextColor, both file icon backgrounds and
         * progressViewsColor; each is its own field, so overriding one leaves the rest on this
         * default.
         */
        private var outcomingBubbleLinkColor = Colors.hc_color_group_chat_text_me_link
        private var systemMessageColor = Colors.hc_color_chats_text_hint
        private var timeTextColor = Colors.hc_color_group_chat_text_me_link
        private var incomingFileIconBackgroundColor = Colors.hc_color_group_chat_text_me_link
        private var outcomingFileIconBackgroundColor = Colors.hc_color_group_chat_text_me_link

        private var incomingFileTextColor = Colors.hc_color_group_chat_text_other
        private var outcomingFileTextColor = Colors.hc_color_group_chat_text_other

        private var incomingMarkdownCodeBackgroundColor = Colors.hc_color_chats_text_hint
        private var outcomingMarkdownCodeBackgroundColor = Colors.hc_color_chats_text_hint
        private var incomingMarkdownCodeTextColor = Colors.hc_color_group_chat_text_other
        private var outcomingMarkdownCodeTextColor = Colors.hc_color_group_chat_text_other

        private var incomingBlockQuoteColor = Colors.hc_color_group_chat_text_other
        private var outcomingBlockQuoteColor = Colors.hc_color_group_chat_text_other

        private var progressViewsColor = Colors.hc_color_group_chat_text_me_link

        private var fabDownBackgroundColor = Colors.hc_main_color
        /**
         * These two hold drawable resources from R.drawable rather than colors, and are replaced
         * by setFabDownBatchBackgroundRes and setFabIconRes.
         */
        private var fabDownBatchBackgroundRes = Drawables.hc_bg_batch
        private var fabDownIconRes = Drawables.ic_hc_down
        private var fabDownTextColor = Colors.hc_color_white

        /**
         * Built eagerly with HCAvatarTheme defaults, so a chat theme built without setAvatarTheme
         * still has a non-null avatar theme with the customer avatar hidden.
         */
        private var avatarTheme: HCAvatarTheme? = HCAvatarTheme.Builder().build()

        fun getBackgroundColor() = backgroundColor

        fun getAdditionalMessagesBackgroundColor() = additionalMessagesBackgroundColor

        fun getIncomingBubbleColor() = incomingBubbleColor

        fun getOutcomingBubbleColor() = outcomingBubbleColor

        fun getIncomingBubbleTextColor() = incomingBubbleTextColor

        fun getOutcomingBubbleTextColor() = outcomingBubbleTextColor

        fun getIncomingBubbleLinkColor() = incomingBubbleLinkColor

        fun getOutcomingBubbleLinkColor() = outcomingBubbleLinkColor

        fun getSystemMessageColor() = systemMessageColor

        fun getTimeTextColor() = timeTextColor

        fun getProgressViewsColor() = progressViewsColor

        fun getFabDownBackgroundColor() = fabDownBackgroundColor

        fun getFabDownBatchBackgroundRes() = fabDownBatchBackgroundRes

        fun getFabDownIconRes() = fabDownIconRes

        fun getFabDownTextColor() = fabDownTextColor

        fun getIncomingFileIconBackgroundColor() = incomingFileIconBackgroundColor

        fun getOutcomingFileIconBackgroundColor() = outcomingFileIconBackgroundColor

        fun getIncomingFileTextColor() = incomingFileTextColor

        fun getOutcomingFileTextColor() = outcomingFileTextColor

        fun getIncomingMarkdownCodeBackgroundColor() = incomingMarkdownCodeBackgroundColor

        fun getOutcomingMarkdownCodeBackgroundColor() = outcomingMarkdownCodeBackgroundColor

        fun getIncomingMarkdownCodeTextColor() = incomingMarkdownCodeTextColor

        fun getOutcomingMarkdownCodeTextColor() = outcomingMarkdownCodeTextColor

        fun getIncomingBlockQuoteColor() = incomingBlockQuoteColor

        fun getOutcomingBlockQuoteColor() = outcomingBlockQuoteColor

        fun getAuthorNameColor() = authorNameColor

        fun getBranding() = branding

        fun getAvatarTheme() = avatarTheme

        /**
         * Calling this is the only way to make getBranding, and so the built theme's branding,
         * non-null.
         */
        fun setBrandingType(branding: Branding) = apply {
            this.branding = branding
        }

        /**
         * Accepts any value, including null, and returns this builder unchanged so a chain
         * continues.
         */
        fun setFabDownBackgroundRes(any: Any?) = apply {
            // Has no effect
        }

        fun setBackgroundColor(color: Int) = apply {
            backgroundColor = color
        }

        fun setAdditionalMessagesBackgroundColor(color: Int) = apply {
            additionalMessagesBackgroundColor = color
        }

        fun setIncomingBubbleColor(color: Int) = apply {
            incomingBubbleColor = color
        }

        fun setOutcomingBubbleColor(color: Int) = apply {
            outcomingBubbleColor = color
        }

        fun setIncomingBubbleTextColor(color: Int) = apply {
            incomingBubbleTextColor = color
        }

        fun setOutcomingBubbleTextColor(color: Int) = apply {
            outcomingBubbleTextColor = color
        }

        fun setIncomingBubbleLinkColor(color: Int) = apply {
            incomingBubbleLinkColor = color
        }

        fun setOutcomingBubbleLinkColor(color: Int) = apply {
            outcomingBubbleLinkColor = color
        }

        fun setIncomingFileIconBackgroundColor(color: Int) = apply {
            incomingFileIconBackgroundColor = color
        }

        fun setOutcomingFileIconBackgroundColor(color: Int) = apply {
            outcomingFileIconBackgroundColor = color
        }

        fun setIncomingFileTextColor(color: Int) = apply {
            incomingFileTextColor = color
        }

        fun setOutcomingFileTextColor(color: Int) = apply {
            outcomingFileTextColor = color
        }

        fun setSystemMessageColor(@ColorInt color: Int) = apply {
            this.systemMessageColor = color
        }

        fun setTimeTextColor(@ColorInt color: Int) = apply {
            this.timeTextColor = color
        }

        fun setProgressViewsColor(@ColorInt color: Int) = apply {
            this.progressViewsColor = color
        }

        /**
         * Writes incomingMarkdownCodeBackgroundColor; the code setters drop "Markdown" from their
         * names but feed the markdown fields read by the getIncomingMarkdownCode and
         * getOutcomingMarkdownCode getters.
         */
        fun setIncomingCodeBackgroundColor(@ColorInt color: Int) = apply {
            incomingMarkdownCodeBackgroundColor = color
        }

        fun setOutcomingCodeBackgroundColor(@ColorInt color: Int) = apply {
            outcomingMarkdownCodeBackgroundColor = color
        }

        fun setIncomingCodeTextColor(@ColorInt color: Int) = apply {
            this.incomingMarkdownCodeTextColor = color
        }

        fun setOutcomingCodeTextColor(@ColorInt color: Int) = apply {
            this.outcomingMarkdownCodeTextColor = color
        }

        fun setIncomingBlockQuoteColor(@ColorInt color: Int) = apply {
            this.incomingBlockQuoteColor = color
        }

        fun setOutcomingBlockQuoteColor(@ColorInt color: Int) = apply {
            this.outcomingBlockQuoteColor = color
        }

        fun setFabDownBackgroundColor(@ColorInt color: Int) = apply {
            this.fabDownBackgroundColor = color
        }

        /**
         * Sets fabDownIconRes, which the built theme exposes under the same name.
         */
        fun setFabIconRes(@DrawableRes resource: Int) = apply {
            this.fabDownIconRes = resource
        }

        fun setFabDownBatchBackgroundRes(@DrawableRes resource: Int) = apply {
            this.fabDownBatchBackgroundRes = resource
        }

        fun setFabDownTextColor(@ColorInt color: Int) = apply {
            this.fabDownTextColor = color
        }

        fun setAuthorNameColor(@ColorInt color: Int) = apply {
            this.authorNameColor = color
        }

        /**
         * Passing null removes the default avatar theme, leaving the built theme's avatarTheme
         * null.
         */
        fun setAvatarTheme(avatarTheme: HCAvatarTheme?) = apply {
            this.avatarTheme = avatarTheme
        }

        /**
         * Snapshots the current builder state, so the same builder can be changed and built again
         * for a second theme that is independent apart from the shared avatarTheme reference.
         */
        fun build() = HCChatAreaTheme(this)
    }

    companion object {

        /**
         * For example, build { setBrandingType(Branding.DARK); setBackgroundColor(c) } creates a
         * Builder, applies both setters in order, then returns Builder.build().
         */
        inline fun build(block: Builder.() -> Unit): HCChatAreaTheme = Builder().also(block).build()
    }
}
