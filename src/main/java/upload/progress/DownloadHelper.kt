/*
 * Queues file downloads with the system DownloadManager into the app's external Downloads
 * directory. It records each download id with its target file. For ids added with watch set, it
 * also marks them as watched. When the receiver gets a completion broadcast for a recorded id, a
 * watched download reports a FileProvider uri and mime type through onOpenFile; any other recorded
 * download calls onDownloadComplete. Nothing in this class registers receiver.
 */
package upload.progress

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.bottommenu.util.ViewUtils.formatTime
import sdk.chat.library.ui.screens.files.GifFilter
import java.io.File
import o.j.a.d.e.q.mimeType

class DownloadHelper(
    val context: Context?,
) {

    /**
     * Maps the id from DownloadManager.enqueue to the File it writes; broadcasts for ids not in
     * this map are ignored.
     */
    val downloadFiles: MutableMap<Long, File> = LinkedHashMap()

    var listener: Listener? = null
    val watchedIds: MutableList<Long> = ArrayList()

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent) {
            ctx ?: return
            val downloadId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID,
                -1L
            )

            downloadFiles[downloadId]?.let { file ->
                if (watchedIds.contains(downloadId)) {
                    // With no authority set, a watched download finishes without any callback.
                    GifFilter.fileProviderAuthority?.let { authority ->
                        val uri = FileProvider.getUriForFile(
                            ctx,
                            authority,
                            file
                        )
                        listener?.onOpenFile(uri, file.name.mimeType())
                    }
                } else {
                    listener?.onDownloadComplete()
                }
            }
        }
    }

    fun download(
        url: String,
        fileName: String?,
        watch: Boolean,
    ) {
        context ?: return

        // A url ending in "/docs/q1.pdf" gives "q1.pdf". A url ending in "/" gives a blank name,
        // which is replaced by the formatted current time.
        var finalName = fileName ?: url.substringAfterLast("/")
        if (finalName.isBlank()) {
            finalName = formatTime(System.currentTimeMillis())
        }

        val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadsDir, finalName)
        // Stops before enqueuing when the name resolves outside the Downloads directory, for
        // example "../x", or resolves to the directory itself.
        if (!isInsideDir(downloadsDir, file)) return

        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(file))
            .setTitle(finalName)
            .setDescription("Downloading")
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = dm.enqueue(request)

        downloadFiles[id] = file

        if (watch) watchedIds.add(id)
    }

    private fun isInsideDir(dir: File?, file: File): Boolean {
        val base = (dir ?: File("")).canonicalFile
        val target = file.canonicalFile
        // Both paths are canonical, so ".." segments and links are resolved before the prefix
        // check. A null dir is compared as the canonical form of File("").
        return target != base && target.toPath().startsWith(base.toPath())
    }

    interface Listener {
        fun onOpenFile(
            uri: Uri,
            mimeType: String
        )

        fun onDownloadComplete()
    }
}
