package app.gallery.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Returns true unless the context is an activity that is destroyed or finishing.
 */
fun Context?.isContextAlive(): Boolean =
    this == null || this !is AppCompatActivity || isActivityAlive()

/**
 * An extension function used to check whether an activity is alive.
 */
fun AppCompatActivity.isActivityAlive(): Boolean =
    !isDestroyed && !isFinishing
