/*
 * Four getters built on the library's own R ids give an Activity its swipe container, its
 * PhotoView and two image buttons. Each read runs the search again and keeps no reference.
 */
package kotlinx.android.synthetic.main.activity_hc_image_viewer

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageButton
import com.synevik.library.R
import com.github.chrisbanes.photoview.PhotoView
import com.synevik.library.utils.views.swipe_back.SwipeBackLayout

// Views of layout activity_hc_image_viewer, looked up in the activity's content.

val Activity.swipe_dismiss: SwipeBackLayout get() = findViewById(R.id.swipe_dismiss)
val Activity.photo_view: PhotoView get() = findViewById(R.id.photo_view)
val Activity.action_back: AppCompatImageButton get() = findViewById(R.id.action_back)
val Activity.action_share: AppCompatImageButton get() = findViewById(R.id.action_share)
