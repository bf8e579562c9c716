package app.gallery.util

import android.content.Context
import l.b.k.i

/**
 * Returns true unless the context is an activity that is destroyed or finishing.
 */
fun Context?.isContextAlive(): Boolean =
    this == null || this !is i || isActivityAlive()

/**
 * An extension function used to check whether an activity is alive.
 */
fun i.isActivityAlive(): Boolean =
    !isDestroyed && !isFinishing
