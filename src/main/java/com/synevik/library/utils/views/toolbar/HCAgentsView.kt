/*
 * Rebuilds the avatar row on every setAgents call and joins the display names, comma-separated,
 * into agentsNames. Online dots live in onlineController, keyed by agent id, so setViewOnline with
 * an id updates that agent's dot.
 */
package com.synevik.library.utils.views.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import app.bottommenu.util.loadAvatar
import app.chat.model.CustomerModel
import app.onlineview.OnlineViewManager
import app.onlineview.ShowOnlineViewAction
import com.goodayapps.widget.AvatarView
import common.util.DialogUtils

/**
 * The agents of the chat as a row of overlapping avatars, each with a dot that shows whether the
 * agent is online.
 */
class HCAgentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val onlineController = OnlineViewManager(this)

    var agentsNames: String = ""
        private set

    fun setAgents(agents: List<CustomerModel>) {
        removeAllViews()
        // The previous agents' dots go with their avatars, leaving the controller only the agents
        // added below.
        onlineController.onlineViews.clear()
        agentsNames = agents.joinToString(", ") { it.displayName }
        val size = DialogUtils.dpToPx(context, 32)
        agents.forEachIndexed { index, agent ->
            val avatar = AvatarView(context)
            // Each avatar starts two thirds of a size further right and overlaps the previous one
            // by a third: with a size of 96 px, the second sits at 64 and the third at 128.
            avatar.layoutParams = LayoutParams(size, size).apply { leftMargin = index * size * 2 / 3 }
            avatar.loadAvatar(agent.avatarUrl, agent.initials, agent.color)
            addView(avatar)
            // The dot is placed from the avatar's measured size, so it is added once the avatar is
            // laid out; agent ids key the dots for setViewOnline.
            avatar.doOnLayout {
                ShowOnlineViewAction(avatar, this, agent.id).invoke()
                // Posted so that the state is set after the action above has added the dot.
                post { onlineController.setViewOnline(agent.isOnline, agent.id) }
            }
        }
    }
}
