/*
 * Marker type built from an Android context; it adds no behavior.
 */
package app.auth

import android.content.Context

class AuthConfig(context: Context) : AuthMarker
