/*
 * Turns a uri into a filesystem path: a file uri gives its own path, then the media store's
 * readable path is tried, and last the bytes are copied into the cache folder.
 */
package app.common.ui

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * Path of a local file for the uri: the file itself, the media store's file, or else a copy
     * of the content in the cache folder.
     */
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path!!
        var name: String? = null
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                // The stored path is used only when a file there can be read; otherwise the
                // display name is kept for naming the copy.
                if (data >= 0 && !cursor.isNull(data) && File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data)
                }
                val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (display >= 0) name = cursor.getString(display)
            }
        }
        // File(...).name keeps only the last segment, so a name like a/b.jpg lands as b.jpg inside
        // cacheDir; an earlier copy with the same name is overwritten.
        val file = File(context.cacheDir, File(name ?: uri.lastPathSegment ?: "upload").name)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }
}
