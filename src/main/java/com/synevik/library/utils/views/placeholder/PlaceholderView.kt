/*
 * A frame that shows either a message with an optional icon or a loading indicator, or hides both.
 * Every method looks its child views up by id on each call rather than keeping references. Showing
 * text hides the indicator, and showing progress hides the message container. While the view is
 * attached, a LayoutHeightWatcher runs as a global layout listener and sets both containers to the
 * height it reports. Detaching unregisters the watcher and clears its view and action.
 */
package com.synevik.library.utils.views.placeholder

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import androidx.emoji.widget.EmojiAppCompatTextView
import com.synevik.library.R
import app.bottommenu.LayoutHeightWatcher
import app.bottommenu.util.fadeOut
import app.bottommenu.util.hide
import androidx.core.view.isVisible
import app.bottommenu.util.show
import app.bottommenu.util.showAnimated
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

/**
 * Passes 0 as defStyleAttr, so only the XML attributes and the frame's defaults apply.
 */
class PlaceholderView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Reused across attach and detach cycles: its view and action are set on every attach and
     * cleared on every detach.
     */
    private val globalLayoutListener = LayoutHeightWatcher()
    
    init {
        inflate(context, R.layout.layout_data_placeholder, this)
        // The indicator starts hidden, so a new view shows nothing from the indicator until a show
        // call.
        findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).hide()
    }

    fun showPlaceholderMessage(@StringRes messageRes: Int, @DrawableRes icon: Int? = null) =
        showPlaceholderText(context.getString(messageRes))

    fun showPlaceholderTextRes(@StringRes textRes: Int, @DrawableRes icon: Int? = null) {
        showPlaceholderText(context.getString(textRes), icon)
    }

    fun showError(@StringRes messageRes: Int) = showPlaceholderMessage(messageRes)

    fun hidePlaceholder() {
        findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).hide()
        findViewById<LinearLayout>(R.id.placeholder_container).hide()
    }

    fun showPlaceholderText(text: CharSequence, @DrawableRes icon: Int? = null) {
        findViewById<LinearLayout>(R.id.placeholder_container).show()
        findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).hide()
        findViewById<AppCompatImageView>(R.id.placeholder_icon).run {
            // A null icon hides the image view, so an icon from an earlier call does not remain
            // beside new text.
            isVisible = icon != null
            icon?.let { setImageResource(icon) }
        }
        findViewById<TextView>(R.id.placeholders_text).text = text
    }

    /**
     * Both branches use the animated defaults, so true fades the indicator in and false fades it
     * out.
     */
    fun toggleProgress(show: Boolean) {
        if (show) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    fun showProgress(animate: Boolean = true) {
        // The message is hidden first so the two never appear together.
        findViewById<LinearLayout>(R.id.placeholder_container).hide()
        if (animate) {
            findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).showAnimated()
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).show()
        }
    }

    fun hideProgress(animate: Boolean = true) {
        if (animate) {
            findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).fadeOut()
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.progress_indicator).hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        globalLayoutListener.apply {
            view = this@PlaceholderView
            // Keeps the placeholder and progress containers as tall as the reported height
            action = {
                findViewById<LinearLayout>(R.id.placeholder_container)
                    .updateLayoutParams { height = it }
                findViewById<FrameLayout>(R.id.progress_container)
                    .updateLayoutParams { height = it }
            }
            // The watcher itself is the listener, so the action runs on later layout passes with
            // the reported height.
            viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        globalLayoutListener.apply {
            Log.d("GlobalLayoutListener", "view is null: ${view == null}")

            // Removal goes through the stored view's observer before the references are cleared,
            // so the watcher keeps no view after detaching.
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            action = null
            view = null
        }
    }

    fun setPlaceholderColor(color: Int) {
        // Only the text colour changes; the icon keeps its own tint.
        findViewById<EmojiAppCompatTextView>(R.id.placeholders_text)
            .setTextColor(color)
    }

    fun setProgressColor(color: Int) {
        findViewById<AVLoadingIndicatorView>(R.id.progress_indicator)
            .setIndicatorColor(color)
    }
}
