/*
 * Turns SDK events into broadcasts the host app can receive, and starts the chat services on
 * request.
 */
package app.bottommenu.util

import android.content.Context
import android.content.Intent
import com.synevik.library.core.SyneVik

/**
 * Broadcasts an SDK event to the host app: action [SyneVik.EVENTS] with the event, the screen and
 * the data as extras.
 */
fun Context?.sendEvent(event: SyneVik.Event, screen: SyneVik.Screen? = null, data: Map<String, Any?>? = null) {
  // On a null receiver nothing is sent.
  this?.sendBroadcast(Intent(SyneVik.EVENTS).apply {
    putExtra(SyneVik.EVENT_TYPE, event)
    screen?.let { putExtra(SyneVik.SCREEN_TYPE, it) }
    // Copied into a HashMap, which is Serializable and so can go into the Intent as an extra.
    data?.let { putExtra(SyneVik.EVENT_DATA, HashMap(it)) }
  })
}

fun Context?.trackScreenEvent(event: SyneVik.Event, screen: SyneVik.Screen) = sendEvent(event, screen)

/**
 * Starts the chat library's services if the init provider has not yet.
 */
fun Context.initialize() = SyneVik.initService(this)
