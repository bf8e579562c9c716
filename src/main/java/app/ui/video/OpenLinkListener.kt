/*
 * Click handler that opens the link through the config listener's context. It does nothing when
 * either is null, and it leaves the dialog open.
 */
package app.ui.video

import android.view.View
import app.chat.WebLinkTarget

class OpenLinkListener(private val config: VideoDialogConfig, private val link: String) : View.OnClickListener {

    override fun onClick(view: View) {
        (config.listener as WebLinkTarget?)?.context?.openLinkInBrowser(link)
    }

}
