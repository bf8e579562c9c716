/*
 * Decodes an image file into a bitmap that fits inside maxWidth x maxHeight with its aspect ratio
 * kept. It runs in three steps: a bounds-only pass reads the source size, a power-of-two
 * subsampled decode follows, and a filtered canvas draw scales it to the exact target. Finally the
 * EXIF orientation is applied as a rotation. Out-of-memory during decoding or allocation returns
 * null.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

/**
 * Decodes a downsampled copy of an image file that fits into the given bounds,
 * rotated according to its EXIF orientation.
 */
object ScaledBitmapDecoder {

	@Throws(IOException::class)
	fun decodeScaledBitmap(file: File, maxWidth: Float , maxHeight: Float): Bitmap? {
		val options = BitmapFactory.Options()
		// A bounds-only decode fills outWidth/outHeight without allocating pixels.
		options.inJustDecodeBounds = true
		var sampledSrcBitmap: Bitmap? = BitmapFactory.decodeFile(file.absolutePath, options)
		var scaledBitmap: Bitmap?

		var photoWidth = options.outWidth
		var photoHeight = options.outHeight
		if (photoWidth <= 0 || photoHeight <= 0) {
			return null
		}

		// Fits the target to the tighter side; e.g. 4000x3000 into 1000x1000 has ratio 1.33 > 1,
		// so height = 1000 / 4000 * 3000 = 750 and width = 1000.
		if (photoHeight > maxHeight || photoWidth > maxWidth) {
			val imageRatio = photoWidth.toFloat() / photoHeight
			val maxRatio = maxWidth / maxHeight

			if (imageRatio < maxRatio) {
				photoWidth = (maxHeight / photoHeight * photoWidth).toInt()
				photoHeight = maxHeight.toInt()
			} else if (imageRatio > maxRatio) {
				photoHeight = (maxWidth / photoWidth * photoHeight).toInt()
				photoWidth = maxWidth.toInt()
			} else {
				photoWidth = maxWidth.toInt()
				photoHeight = maxHeight.toInt()
			}
		}

		val srcWidth = options.outWidth
		val srcHeight = options.outHeight

		var sampleSize = 1
		// Doubles the sample size while the halved source still covers the target in both
		// dimensions; for 4000x3000 to 1000x750: 2000/2 >= 1000 and 1500/2 >= 750 give 4, then
		// 2000/4 < 1000 stops, decoding at 1000x750.
		if (srcHeight > photoHeight || srcWidth > photoWidth) {
			val halfHeight = srcHeight / 2
			val halfWidth = srcWidth / 2

			sampleSize = 2
			while (halfHeight / sampleSize >= photoHeight && halfWidth / sampleSize >= photoWidth) {
				sampleSize *= 2
			}
		}

		options.inSampleSize = sampleSize
		options.inJustDecodeBounds = false

		if (sampledSrcBitmap != null) {
			val scaledWidth = options.outWidth / sampleSize
			val scaledHeight = options.outHeight / sampleSize
			val sampleSizeBytes = when(sampledSrcBitmap.config) {
				Bitmap.Config.ARGB_8888 -> 4
				Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
				else -> 1
			}
			if (scaledWidth * scaledHeight * sampleSizeBytes <= sampledSrcBitmap.allocationByteCount) {
				options.inMutable = true
				options.inBitmap = sampledSrcBitmap
			}
		}

		options.inTempStorage = ByteArray(16 * 1024)

		try {
			sampledSrcBitmap = BitmapFactory.decodeFile(file.absolutePath, options)
		} catch (e: OutOfMemoryError) {
			e.printStackTrace()
			return null
		}

		try {
			scaledBitmap = Bitmap.createBitmap(photoWidth, photoHeight, Bitmap.Config.ARGB_8888)
		} catch (e: OutOfMemoryError) {
			scaledBitmap = null
			e.printStackTrace()
			sampledSrcBitmap?.recycle()
			return null
		}

		// Scales about the target center the decoded bitmap, which is drawn centered, so it fills
		// exactly photoWidth x photoHeight.
		val ratioX = photoWidth / options.outWidth.toFloat()
		val ratioY = photoHeight / options.outHeight.toFloat()
		val middleX = photoWidth / 2f
		val middleY = photoHeight / 2f

		val scaleMatrix = Matrix()
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

		val canvas = Canvas(scaledBitmap!!)
		canvas.setMatrix(scaleMatrix)
		canvas.drawBitmap(sampledSrcBitmap!!, middleX - sampledSrcBitmap.width / 2, middleY - sampledSrcBitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
		sampledSrcBitmap.recycle()

		try {
			val exif = ExifInterface(file.absolutePath)
			val matrix = Matrix()
			// EXIF orientations 3, 6 and 8 are 180, 90 and 270 degree rotations; any other value,
			// including mirrored ones, leaves the image unrotated.
			val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
			when (orientation) {
				3 -> matrix.postRotate(180f)
				6 -> matrix.postRotate(90f)
				8 -> matrix.postRotate(270f)
			}
			return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
		} catch (e: IOException) {
			e.printStackTrace()
		}

		// Reached only when reading the EXIF data throws IOException.
		return scaledBitmap
	}

}
