/*
 * Inflates a welcome/waiting layout into this LinearLayout and recolors its card, message text and
 * progress indicator from an HCTheme. Child views are found through a small map cache that is
 * created on first use and keyed by view id.
 */
package com.synevik.library.utils.views.waiting_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.emoji.widget.EmojiAppCompatTextView
import com.synevik.library.R.layout as AppLayouts
import app.resources.dimen2.ViewIds
import app.bottommenu.util.ViewUtils
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import java.util.HashMap

internal class HCWaitingView(context: Context,attrs: AttributeSet): LinearLayout(context,attrs) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        // The layout is inflated with this view as its parent, so the ids used below are its
        // children.
        LinearLayout.inflate(context, AppLayouts.layout_hc_welcome_view, this)
    }

    fun setTheme(theme: HCTheme) {
        val alerts = theme.systemAlerts
        val chat = theme.chatArea
        (getCachedView(ViewIds.welcome_card) as CardView?)?.setCardBackgroundColor(ViewUtils.resolveColor(this, alerts.welcomeScreenBackgroundColor))
        (getCachedView(ViewIds.synevikChatWelcomeMessageText) as EmojiAppCompatTextView?)?.setTextColor(ViewUtils.resolveColor(this, alerts.welcomeScreenTextColor))
        (getCachedView(ViewIds.progress_waiting) as AVLoadingIndicatorView).setIndicatorColor(ViewUtils.resolveColor(this, chat.progressViewsColor))
    }

    /**
     * Returns the child with this id, calling findViewById on a cache miss. A null result is
     * stored but counts as a miss, so a missing view is searched for again on every call.
     */
    private fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }
}
