/*
 * Two Activity extensions that hand the user off to another app.
 */
package app.ui.kit.view.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.bottommenu.util.ViewUtils

/**
 * Opens the point in a maps app; nothing happens without both coordinates.
 */
fun Activity.openMap(lat: Double?, lng: Double?) {
    if (lat != null && lng != null) ViewUtils.openMap(this, lat, lng)
}

/**
 * Opens a mail app with the address filled in.
 */
fun Activity.openEmail(address: String?) {
    // A null address becomes an empty mailto:, so the mail app opens with no recipient.
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${address.orEmpty()}")))
}
