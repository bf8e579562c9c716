package com.synevik.library.utils.views.toolbar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import common.util.DialogUtils

/**
 * The chat screens' toolbar: a home (back) button, the title and a close button.
 */
class HCToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val homeButton = ImageButton(context)
    private val titleView = AppCompatTextView(context).apply { id = R.id.toolbar_title }
    private val closeButton = ImageButton(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
        homeButton.setImageResource(android.R.drawable.ic_media_previous)
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        homeButton.setBackgroundColor(0)
        closeButton.setBackgroundColor(0)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.maxLines = 1
        addView(homeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTheme(theme: HCTheme) {
        val toolbar = theme.toolbarArea
        setBackgroundColor(DialogUtils.getColor(context, toolbar.backgroundColor ?: theme.mainColor))
        titleView.setTextColor(DialogUtils.getColor(context, toolbar.agentsTextColor))
        homeButton.setImageResource(toolbar.backButtonDrawableRes)
        closeButton.setImageResource(toolbar.closeButtonDrawableRes)
        visibility = if (toolbar.isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setHomeButtonListener(listener: () -> Unit?) {
        homeButton.setOnClickListener { listener() }
    }

    fun setCloseButtonListener(listener: () -> Unit?) {
        closeButton.setOnClickListener { listener() }
    }

    fun setHomeButtonVisible(visible: Boolean) {
        homeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCloseButtonVisible(visible: Boolean) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
