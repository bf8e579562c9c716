/*
 * Binds a link message and shows its text underlined. The media preview comes from the message's
 * cached mediaRef, or is requested from the listener and cached when it arrives. Link and title
 * colors follow isMine and isEdited. showPreview draws either a generated 404 image or the loaded
 * image with its title, and a tap opens the cached media through onVideoClick.
 */
package app.chat.holder

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.bottommenu.util.gone
import app.bottommenu.util.ViewUtils.resolveColor
import kotlin.math.roundToInt
import app.bottommenu.util.visible
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position
import com.synevik.library.R.color as Colors
import app.resources.dimen2.Dimens
import app.resources.dimen2.ViewIds
import app.bottommenu.util.createPlaceholderBitmap
import app.bottommenu.util.getDimenPixels
import app.bottommenu.util.loadImage
import chat.message.holder.BaseMessageHolder
import com.synevik.library.core.options.design.HCChatAreaTheme

class UrlPreviewHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme,
    listener: ChatView
) : BaseMessageHolder(view, chatAreaTheme, listener) {
    val siteNameView = view.findViewById<TextView>(ViewIds.hc_text_url_preview_site_name)
    val previewImageView = view.findViewById<AppCompatImageView>(ViewIds.hc_image)
    val previewTitleView = view.findViewById<TextView>(ViewIds.hc_text_url_preview_title)
    val titleContainer = view.findViewById<View>(ViewIds.hc_title_container)
    val videoDataView = view.findViewById<View>(ViewIds.hc_video_data)

    override fun bind(
        message: Message,
        isFirstInGroup: Boolean,
        position: Position
    ) {
        super.bind(message, isFirstInGroup, position)
        val text = message.text
        // mediaRef is read from the holder's message property, not from the message parameter.
        val mediaRef = this.message?.mediaRef
        // The underline spans the whole text, from 0 to its length; null text leaves the site name
        // empty.
        val underlinedUrl = text?.let {
            SpannableString(it).also { spannableString ->
                spannableString.setSpan(UnderlineSpan(), 0, it.length, 0)
            }
        }
        siteNameView.text = underlinedUrl

        // Three cases: a cached mediaRef is shown at once, text without a cache is sent for
        // loading, and with neither the video data is hidden.
        if (mediaRef != null) {
            showPreview(mediaRef.previewUrl, mediaRef.thumbnailUrl)
        } else if (text != null) {
            // Stays hidden until the load result arrives, since showPreview is what makes it
            // visible again.
            videoDataView.gone()
            val requestedMessage = this.message
            listener.loadVideoPreview(text) { videoLink ->
                // Storing the result on the message lets later binds of the same message take the
                // cached branch above. The message is the one bound when the load started, and the
                // preview is shown only if the holder still shows that message.
                requestedMessage?.mediaRef = Message.MediaRef(
                    videoLink.sourceUrl,
                    videoLink.language,
                    videoLink.title,
                    videoLink.hostingName,
                    videoLink.playLink
                )
                // === compares identity, so a later bind of an equal but different message object
                // does not receive this preview.
                if (this@UrlPreviewHolder.message === requestedMessage) {
                    showPreview(videoLink.language, videoLink.title)
                }
            }
        } else {
            videoDataView.gone()
        }
        // An agent message uses the incoming link color, or the fixed hc_main_dark resource once
        // edited; every other message uses the outcoming link color whatever isEdited is. The
        // title color below follows the same three cases.
        val linkColor = when {
            isMine && isEdited.not() -> theme.incomingBubbleLinkColor
            isMine && isEdited -> Colors.hc_main_dark
            else -> theme.outcomingBubbleLinkColor
        }
        siteNameView.setTextColor(resolveColor(itemView, linkColor))
        val textColor = when {
            isMine && isEdited.not() -> theme.incomingBubbleTextColor
            isMine && isEdited -> Colors.hc_main_dark
            else -> theme.outcomingBubbleTextColor
        }
        previewTitleView.setTextColor(resolveColor(itemView, textColor))
    }

    override fun onMessageClick(message: Message?) {
        // Reads the holder's message, not the parameter, so before a preview is cached the tap
        // does nothing; the notification fields come from the parameter, and a null one sends
        // nulls.
        this.message?.let { messageContent ->
            messageContent.mediaRef?.let {
                listener.onVideoClick(
                    it.fullUrl,
                    it.previewUrl,
                    it.thumbnailUrl,
                    it.mediaUrl,
                    it.title,
                    message?.notification?.notificationType,
                    message?.notification?.notificationId
                )
            }
        }
    }

    // A "Not found" title gets a generated 404 image instead of the preview
    private fun showPreview(imageUrl: String?, title: String?) {
        // The check is an exact, case-sensitive match on the title.
        if (title == "Not found") {
            val backgroundColor = resolveColor(itemView, Colors.hc_color_not_found_other)
            val textColor = resolveColor(itemView, android.R.color.black)
            val linkPreviewWidth =
                getDimenPixels(
                    itemView.context,
                    Dimens.hc_max_preview_elements_wight
                )
            // The placeholder bitmap is made at the preview width and the video preview height.
            val background = createPlaceholderBitmap(
                "404",
                backgroundColor,
                textColor,
                linkPreviewWidth,
                getDimenPixels(
                    itemView.context,
                    Dimens.hc_video_preview_height
                ),
                0f,
                16
            )
            previewImageView.setImageBitmap(background)
            val layoutParams = previewImageView.layoutParams
            val maxElementsWidth =
                getDimenPixels(
                    previewImageView.context,
                    Dimens.hc_max_message_elements_wight
                )
            // Scales the image view to the max message width while keeping the bitmap's ratio: a
            // 600x300 bitmap at a 480px width gets a 240px height.
            layoutParams.height =
                (maxElementsWidth.toFloat() / background.width * background.height).roundToInt()
            layoutParams.width = maxElementsWidth
            titleContainer.gone()
        } else {
            previewTitleView.text = title
            titleContainer.visible()
            previewImageView.loadImage(imageUrl)
        }
        // Both branches end with the video data shown.
        videoDataView.visible()
    }
}
