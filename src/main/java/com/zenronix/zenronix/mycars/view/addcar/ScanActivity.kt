/*
 * Opens the camera once the preview surface exists and decodes each preview frame with ZXing until
 * one holds a barcode. The camera is released when the surface goes away.
 */
package com.zenronix.zenronix.mycars.view.addcar

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Reads the chassis number's barcode from the camera preview and returns it as "result_scan";
 * the caller has already been granted the camera permission.
 */
@Suppress("DEPRECATION")
class ScanActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var camera: Camera? = null
    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The surface's callbacks drive the camera, so nothing is opened before the surface is
        // created.
        setContentView(SurfaceView(this).also { it.holder.addCallback(this) })
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera = Camera.open()?.apply {
            // Turns the shown preview upright in portrait; the frame bytes decoded below stay
            // unrotated.
            setDisplayOrientation(90)
            setPreviewDisplay(holder)
            setPreviewCallback(this@ScanActivity)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            // The callback is removed first so that no frame arrives after release.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // The whole frame is read as luminance, from the first width times height bytes of the
        // preview data.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            // No barcode in this frame means waiting for the next; the finally block still resets
            // the reader.
            return
        } finally {
            reader.reset()
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("result_scan", text))
        // The first decoded text ends the scan.
        finish()
    }
}
