/*
 * View holder for a progress row that only tints its indicator; it has no bind method, so the
 * color is set once at creation.
 */
package app.chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.ViewUtils.resolveColor
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import app.resources.dimen2.ViewIds

class LoadingHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme
) : RecyclerView.ViewHolder(view) {

    init {
        val progressViewsColor = chatAreaTheme.progressViewsColor
        val progressIndicator =
            itemView.findViewById<AVLoadingIndicatorView>(ViewIds.hc_progress_indicator)
        // The theme value is resolved against itemView before it is used as the indicator color.
        progressIndicator.indicatorColor = resolveColor(itemView, progressViewsColor)
    }
}
