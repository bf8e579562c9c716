package app.ui.video

import android.content.Context
import android.view.View
import com.video.player.R.color as ColorRes
import com.video.player.R.drawable as DrawableRes
import com.video.player.R.string as StringRes

class VideoDialogConfig private constructor (builder: Builder) {

    companion object {
        /**
         * One flag shared across every dialog. SheetShowListener sets it and SheetDismissListener
         * clears it, so it stays true until the last shown sheet is dismissed.
         */
        var showing = false
    }

    class Builder(val context: Context) {

        var target: LinkTarget? = null
        var title: String? = null
        var message: String? = null
        var link: String? = null
        var description: String? = null
        /**
         * Copied into dismissible when built. Later changes to the builder do not affect a config
         * that has already been built.
         */
        var closeable = true
        var iconRes = DrawableRes.ic_vna_content_copy
        var iconBackground = android.R.color.white
        var textColor = ColorRes.vna_color_video_title_text
        var titleColor = ColorRes.vna_color_video_title_text
        var linkColor = ColorRes.vna_color_video_title_text
        var backgroundColor = ColorRes.vna_color_video_title_text
        var buttonColor = ColorRes.vna_color_video_title_text
        var closeTextRes = StringRes.vna_close
        var openTextRes = StringRes.vna_open_in
        var anchorView: View? = null

        fun build() = VideoDialogConfig(this)
    }

    val context = builder.context
    val title = builder.title
    val link = builder.link
    val message = builder.message
    val description = builder.description
    /**
     * Always null, since no builder field feeds it.
     */
    val sizeRange: Pair<Float, Float>? = null
    val dismissible = builder.closeable
    val target = builder.target

    val titleColor = builder.titleColor
    val linkColor = builder.linkColor

    val iconRes = builder.iconRes
    val iconBackground = builder.iconBackground
    val textColor = builder.textColor
    val backgroundColor = builder.backgroundColor
    val buttonColor = builder.buttonColor
    val closeTextRes = builder.closeTextRes
    val openTextRes = builder.openTextRes
    val anchorView = builder.anchorView

    /**
     * Targets are cast to WebLinkTarget by the click listeners, so any other subclass throws
     * ClassCastException on click.
     */
    abstract class LinkTarget

}
