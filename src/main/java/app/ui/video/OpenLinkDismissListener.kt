/*
 * Click handler that opens the link through the config listener's context, then dismisses the
 * sheet. The open step is skipped when the listener or its context is null, but the dismissal
 * still runs.
 */
package app.ui.video

import android.view.View
import app.chat.WebLinkTarget
import app.ui.sheet.ExpandedBottomSheet

class OpenLinkDismissListener(
    private val config: VideoDialogConfig,
    private val link: String,
    private val dialog: ExpandedBottomSheet): View.OnClickListener {

    override fun onClick(view: View) {
        (config.listener as WebLinkTarget?)?.context?.openLinkInBrowser(link)
        dialog.dismiss()
    }

}
