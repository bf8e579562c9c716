/*
 * Maps whether a message is mine to a layout resource; outgoing set to true swaps the two layouts.
 */
package app.chat.bubble

import com.synevik.library.R.layout as AppLayouts

class BubbleLayout(
    val outgoing: Boolean
) {
    fun layoutFor(isMine: Boolean): Int = if (isMine) {
        if (outgoing) AppLayouts.item_hc_msg_othr else AppLayouts.item_hc_msg_me
    } else {
        if (outgoing) AppLayouts.item_hc_msg_me else AppLayouts.item_hc_msg_othr
    }

}
