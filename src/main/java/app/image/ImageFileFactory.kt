/*
 * Creates an empty image file named from a millisecond timestamp, by default a .jpg in the Camera
 * folder of the public DCIM directory, making missing directories first. On IOException it prints
 * the trace and returns null.
 */
package app.image

import android.os.Environment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageFileFactory {

	fun createImageFile(directory: File? = null, fileType: String? = null): File? {
		try {
			val type = fileType ?: ".jpg"
			val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
			val imageFileName = "IMG_$timeStamp$type"
			val storageDir = directory ?: File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
			if (!storageDir!!.exists()) storageDir.mkdirs()
			val file = File(storageDir, imageFileName)
			file.createNewFile()
			return file
		} catch (e: IOException) {
			e.printStackTrace()
		}
		return null
	}


}
