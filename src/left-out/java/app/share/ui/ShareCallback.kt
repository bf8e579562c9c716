package app.share.ui

import android.graphics.Color
import android.net.Uri
import com.synevik.library.R.string as AppStrings
import o.j.a.d.e.q.d
import upload.progress.UploadProgress

class ShareCallback(val host: ShareHost) : UploadProgress.Listener {

    /**
     * The button text colour is parsed from a fixed opaque hex string on every call.
     */
    override fun showLoadingComplete() {
        d.y(
            host.context,
            message = AppStrings.hc_download_loading_complete,
            buttonTextColor = Color.parseColor("#FF1D1D26")
        )
    }

    /**
     * The MIME type is passed through unchanged from the caller.
     */
    override fun shareFile(uri: Uri, mimeType: String) {
        d.s(host.context, uri, mimeType = mimeType)
    }
}
