/*
 * Reacts to DownloadHelper.Listener events for the host context: a finished download shows a
 * completion message through ChatHelpers, and an open-file request hands the uri and mime type to
 * ChatHelpers.openFile.
 */
package app.share.ui

import android.content.Context
import android.graphics.Color
import android.net.Uri
import com.synevik.library.R.string as AppStrings
import o.j.a.d.e.q.ChatHelpers
import upload.progress.DownloadHelper

class ShareCallback(val host: Context) : DownloadHelper.Listener {

    override fun onDownloadComplete() {
        ChatHelpers.showMessage(
            host,
            message = AppStrings.hc_download_loading_complete,
            buttonTextColor = Color.parseColor("#FF1D1D26")
        )
    }

    override fun onOpenFile(uri: Uri, mimeType: String) {
        ChatHelpers.openFile(host, uri, mimeType = mimeType)
    }
}
