/*
 * Scans the device media store in the background and groups matching files by bucket.
 * doInBackground reads the file type and optional bucket id from args, queries the external files
 * table newest id first, and folds each row into one MediaItem per bucket; onPostExecute passes
 * the list to the optional callback on the main thread.
 */
package app.gallery.util

import android.content.ContentResolver
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import app.bottommenu.util.ViewUtils
import app.media.filter.GifFilter
import app.chat.attachment.MediaItem

class MediaScanTask(val resolver: ContentResolver, val args:
Bundle, val callback: ((List<MediaItem>) -> Unit)?) : AsyncTask<Void, Void,
        List<MediaItem>>() {

    override fun doInBackground(vararg files: Void?): List<MediaItem> {
        val bucketId = args.getString("EXTRA_BUCKET_ID", null)

        // Any EXTRA_FILE_TYPE but 3, including a missing key, selects 1; for example 2 gives 1.
        var mediaType = 1
        when (args.getInt("EXTRA_FILE_TYPE", 1)) {
            3 -> {
                mediaType = 3
            }
        }

        val uri = MediaStore.Files.getContentUri("external")

        var selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                mediaType

        var selectionArgs: Array<String>? = null
        // The bucket id goes in as a bound argument, not as inline selection text.
        if (bucketId != null) {
            selection = "$selection AND ${MediaStore.Images
                .Media.BUCKET_ID}=?"
            selectionArgs = arrayOf(bucketId)
        }

        // A null projection returns all columns; a null cursor yields an empty list.
        val cursor: Cursor? = resolver.query(
            uri,
            null,
            selection,
            selectionArgs,
            "_id DESC"
        )

        val fileItemList = ArrayList<MediaItem>()

        cursor?.apply {
            while(moveToNext()) {
                // A row that throws, such as one missing a column, is logged and skipped while the
                // loop goes on.
                try {
                    val oldId =
                        getInt(getColumnIndexOrThrow(MediaStore.Files
                            .FileColumns._ID))
                    val bucketId = getString(getColumnIndexOrThrow(MediaStore.Files
                        .FileColumns.BUCKET_ID))

                    val bucketName = getString(getColumnIndexOrThrow(MediaStore
                        .Files.FileColumns.BUCKET_DISPLAY_NAME))

                    val path = getString(getColumnIndexOrThrow(MediaStore.Files
                        .FileColumns.DATA))

                    val title = getString(getColumnIndexOrThrow(MediaStore.Files
                        .FileColumns.TITLE))

                    val type =
                        getInt(getColumnIndexOrThrow(MediaStore.Files.FileColumns
                            .MEDIA_TYPE))

                    val fileItem = MediaItem()
                    fileItem.bucketId = bucketId
                    fileItem.bucketTitle = bucketName

                    // Matching relies on MediaItem equality against a probe holding only bucket id
                    // and title; a bucket's first row creates its entry.
                    if (fileItemList.contains(fileItem)) {
                        val index = fileItemList.indexOf(fileItem)
                        val item = fileItemList[index]
                        item.addFile(oldId, title, path, type)
                    } else {

                        // GIF files are not added to the new bucket
                        if (path != null && path.toLowerCase().contains("gif")) {
                            GifFilter
                        } else {
                            fileItem.addFile(oldId, title, path, type)
                        }

                        // Set only when a bucket is created, so the descending sort takes it from
                        // the bucket's highest-id row.
                        fileItem.dateAdded =
                            getLong(getColumnIndexOrThrow(MediaStore.Images
                                .ImageColumns.DATE_ADDED))
                        fileItemList.add(fileItem)
                    }
                } catch (e:Exception ) {
                    ViewUtils.log("PhotoScannerTask", "cant find column")
                }
            }
            close()

        }

        return fileItemList
    }

    override fun onPostExecute(result: List<MediaItem>?) {
        super.onPostExecute(result)
        if (result != null)
            // The callback gets a copy of the list; nothing runs if the result or the callback is
            // null.
            callback?.invoke(result.toList())
    }
}
