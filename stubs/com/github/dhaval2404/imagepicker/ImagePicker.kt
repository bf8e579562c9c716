// Stand-in for ImagePicker (com.github.dhaval2404, not served by any registry here): start() opens the platform's image chooser
// for result, and the picked image's Uri comes back as the result data. The platform chooser offers no cropping or compressing,
// so crop() and compress() leave the picked image as it is.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

object ImagePicker {

    class Builder internal constructor(private val activity: Activity?, private val fragment: Fragment?) {

        fun crop() = this

        fun compress(maxSize: Int) = this

        /**
         * Changes nothing because this picker never offers the camera, whereas the real one does
         * unless galleryOnly is set.
         */
        fun galleryOnly() = this

        fun start(requestCode: Int) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            fragment?.startActivityForResult(intent, requestCode) ?: activity!!.startActivityForResult(intent, requestCode)
        }
    }

    @JvmStatic
    fun with(activity: Activity) = Builder(activity, null)

    @JvmStatic
    fun with(fragment: Fragment) = Builder(null, fragment)
}
