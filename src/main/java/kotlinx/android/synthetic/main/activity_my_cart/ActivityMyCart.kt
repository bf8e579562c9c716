/*
 * Gives any Activity one getter, icon_back, which is found anew on each read.
 */
package kotlinx.android.synthetic.main.activity_my_cart

import android.app.Activity
import android.widget.ImageView
import com.atlobha.atlobha.R

val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
