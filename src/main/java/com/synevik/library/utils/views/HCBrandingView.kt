/*
 * Shows the logo centred with 8 dp padding. Until setTheme is called, the drawable's own colours
 * show; after that, it is tinted with a colour that contrasts with the theme's message-area
 * background.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import common.util.DialogUtils

/**
 * The branding mark under the chat and article content, tinted to stand out from the message area.
 */
class HCBrandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val logo = ImageView(context).apply { setImageResource(R.drawable.hc_logo) }

    init {
        // Converts 8 dp to pixels; on a screen of density 2.0 this is 16.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(logo, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Can be called again when the theme changes; each call replaces the previous colour filter.
     */
    fun setTheme(theme: HCTheme) {
        val background = DialogUtils.resolveColor(context, theme.messageArea.backgroundColor)
        // Alpha 130 of 255 keeps the mark at about half strength over the background.
        logo.setColorFilter(ColorUtils.setAlphaComponent(DialogUtils.getContrastColor(background), 130))
    }
}
