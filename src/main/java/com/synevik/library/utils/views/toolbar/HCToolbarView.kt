/*
 * Builds the toolbar in code as one horizontal row: home button, unread badge, title, agents
 * block, team online dot, more button and close button. The title and the agents block each have a
 * weight of 1 and share the free width. The agents block starts hidden, so the title takes the
 * space. setTheme recolours the row and replaces the back and close icons set in init.
 * setTypingStatus switches the line under the avatars between typing text and agentsText.
 */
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
import com.synevik.library.utils.views.toolbar.avatar_view.HCOnlineView
import common.util.DialogUtils

/**
 * The chat screens' toolbar: a home (back) button with the unread count, the title or the chat's
 * agents with their names (or who is typing), a more button and a close button.
 */
class HCToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val homeButton = ImageButton(context)
    private val titleView = AppCompatTextView(context).apply { id = R.id.toolbar_title }
    private val closeButton = ImageButton(context)
    private val numberView = AppCompatTextView(context)
    private val teamOnlineView = HCOnlineView(context)
    private val agentsView = HCAgentsView(context).apply { id = R.id.agents }
    private val infoText = AppCompatTextView(context).apply { id = R.id.info_text }
    /**
     * Stacks the avatars above one line of info text.
     */
    private val agentsContainer = LinearLayout(context).apply { id = R.id.agents_container }
    private val moreButton = ImageButton(context)

    /**
     * The agents' names, shown again under the avatars when nobody is typing.
     */
    var agentsText: CharSequence? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 56 dp in pixels, for example 154 at a density of 2.75.
        minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
        homeButton.setImageResource(android.R.drawable.ic_media_previous)
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        moreButton.setImageResource(android.R.drawable.ic_menu_more)
        // A colour of 0 is fully transparent, leaving only the icons visible.
        homeButton.setBackgroundColor(0)
        closeButton.setBackgroundColor(0)
        moreButton.setBackgroundColor(0)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.maxLines = 1
        numberView.setBackgroundResource(R.drawable.hc_bg_batch)
        numberView.visibility = View.GONE
        teamOnlineView.visibility = View.GONE
        infoText.maxLines = 1
        agentsContainer.orientation = VERTICAL
        agentsContainer.visibility = View.GONE
        agentsContainer.addView(agentsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        agentsContainer.addView(infoText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val dotSize = resources.getDimensionPixelSize(R.dimen.hc_onliner_size)
        addView(homeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(numberView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // A width of 0 with weight 1 lets the title take whatever the buttons leave.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(agentsContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(teamOnlineView, LayoutParams(dotSize, dotSize))
        addView(moreButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTheme(theme: HCTheme) {
        val toolbar = theme.toolbarArea
        // The toolbar's own background colour wins; without one, the theme's main colour is used.
        setBackgroundColor(DialogUtils.getColor(context, toolbar.backgroundColor ?: theme.mainColor))
        titleView.setTextColor(DialogUtils.getColor(context, toolbar.agentsTextColor))
        infoText.setTextColor(DialogUtils.getColor(context, toolbar.agentsTextColor))
        // Replaces the default icons from init with the theme's.
        homeButton.setImageResource(toolbar.backButtonDrawableRes)
        closeButton.setImageResource(toolbar.closeButtonDrawableRes)
        // The whole toolbar is hidden when the theme turns it off.
        visibility = if (toolbar.isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setHomeButtonListener(listener: () -> Unit?) {
        // Each call replaces the previous click listener; the listener's return value is ignored.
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

    fun setMoreButtonListener(listener: () -> Unit?) {
        moreButton.setOnClickListener { listener() }
    }

    fun setMoreButtonVisible(visible: Boolean) {
        moreButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMoreButtonEnabled(enabled: Boolean) {
        moreButton.isEnabled = enabled
        // A disabled button is also drawn at half opacity, so it looks inactive.
        moreButton.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * The number of unread chats, beside the home button; none is shown for zero.
     */
    fun setNumber(number: Int) {
        numberView.text = number.toString()
        // Negative numbers are hidden just like zero.
        numberView.visibility = if (number > 0) View.VISIBLE else View.GONE
    }

    fun setTeamOnline(online: Boolean) {
        // The flag is set first, and then applyVisibility is called to apply it.
        teamOnlineView.visible = online
        teamOnlineView.applyVisibility()
    }

    fun setAgentOnline(online: Boolean, agentId: Int) {
        // Updates the dot kept under this id among the agents last given to the agents view.
        agentsView.onlineController.setViewOnline(online, agentId)
    }

    /**
     * Shows who is typing under the avatars; null brings the agents' names back.
     */
    fun setTypingStatus(status: CharSequence?) {
        // With no status and no agentsText, the line is cleared.
        infoText.text = status ?: agentsText
    }
}
