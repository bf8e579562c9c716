package app.view

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load

/**
 * Loads the image at url; the placeholder, if given, shows while loading and when loading fails.
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0) {
    load(url) {
        if (placeholder != 0) placeholder(placeholder).error(placeholder)
    }
}
