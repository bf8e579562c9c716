/*
 * Two URI helpers. queryFilePath reads the "_data" column of the first matching row through the
 * ContentResolver, returning null when nothing matches or anything throws. getFileExtension takes
 * the text after the last dot of the URI path.
 */
package app.image

import android.content.Context
import android.database.Cursor
import android.net.Uri

object UriUtils {

	fun queryFilePath(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
		val column = "_data"
		val projection = arrayOf(column)
		var cursor: Cursor? = null
		try {
			cursor = context.getContentResolver().query(uri!!, projection, selection, selectionArgs, null)
			if (cursor != null && cursor.moveToFirst()) {
				val columnIndex = cursor.getColumnIndexOrThrow(column)
				return cursor.getString(columnIndex)
			}
		} catch (e: Exception) {
		} finally {
			if (cursor != null) cursor.close()
		}
		return null
	}

	fun getFileExtension(uri: Uri): String {
		var uriEx: String? = null
		try {
			uriEx = uri.path
			if (uriEx != null && uriEx.lastIndexOf(".") != -1) {
				uriEx = uriEx.substring(uriEx.lastIndexOf(".") + 1)
			} else {
				uriEx = null
			}
		} catch (ignored: Exception) {
		}
		// Defaults with a leading dot; e.g. "/x/photo.png" gives ".png", while "/a/b" gives
		// ".jpg".
		if (uriEx == null || uriEx.length == 0) {
			uriEx = "jpg"
		}
		return ".$uriEx"
	}

}
