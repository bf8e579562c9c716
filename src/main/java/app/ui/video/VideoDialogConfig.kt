/*
 * Holds the settings for a video dialog. A mutable Builder collects the context, link target,
 * title, links, colors, icons and a progress view. build() copies these into the read-only fields
 * of a new config. The two button labels are resolved from string resources during construction,
 * so they are null when the builder has no context. A companion flag records whether a sheet is
 * currently shown; the show and dismiss listeners write it.
 */
package app.ui.video

import android.content.Context
import android.view.View
import com.video.player.R.color as ColorRes
import com.video.player.R.drawable as DrawableRes
import com.video.player.R.string as StringRes

class VideoDialogConfig(builder: Builder) {

    companion object {
        /**
         * The flag is process-wide, not per dialog. Every config shares this one value, and it
         * reflects only the most recent show or dismiss event.
         */
        var isShowing = false
    }

    class Builder(val context: Context?) {

        var listener: LinkTarget? = null
        var title: String? = null
        var playerLink: String? = null
        var url: String? = null
        var playerType: String? = null
        /**
         * Copied into showControlPanel when built. Later changes to the builder do not affect a config
         * that has already been built.
         */
        var closeable = true
        /**
         * The defaults are resource ids. All the color fields point at the same title text color
         * until they are set.
         */
        var iconRes = DrawableRes.ic_vna_content_copy
        var iconBackground = android.R.color.white
        var textColor = ColorRes.vna_color_video_title_text
        var titleColor = ColorRes.vna_color_video_title_text
        var summaryTextColor = ColorRes.vna_color_video_title_text
        var backgroundColor = ColorRes.vna_color_video_title_text
        var leftButtonColor = ColorRes.vna_color_video_title_text
        var rightButtonColor = ColorRes.vna_color_video_title_text
        var centerButtonColor = ColorRes.vna_color_video_title_text
        var closeTextRes = StringRes.vna_close
        var openTextRes = StringRes.vna_open_in
        var progressView: View? = null

        fun build() = VideoDialogConfig(this)
    }

    val context = builder.context
    val title = builder.title
    val url = builder.url
    val playerLink = builder.playerLink
    val playerType = builder.playerType
    val videoSize: Pair<Float, Float>? = null
    val showControlPanel = builder.closeable
    val listener = builder.listener

    val titleColor = builder.titleColor
    /**
     * playerTypeColor is taken from the builder's summaryTextColor, not from titleColor.
     */
    val playerTypeColor = builder.summaryTextColor

    val centerButtonIcon = builder.iconRes
    val iconBackground = builder.iconBackground
    val textColor = builder.textColor
    val backgroundColor = builder.backgroundColor
    val leftButtonColor = builder.leftButtonColor
    val rightButtonColor = builder.rightButtonColor
    val centerButtonColor = builder.centerButtonColor
    val leftButtonText = context?.getString(builder.closeTextRes)
    val rightButtonText = context?.getString(builder.openTextRes)
    val progressView = builder.progressView

    abstract class LinkTarget

}
