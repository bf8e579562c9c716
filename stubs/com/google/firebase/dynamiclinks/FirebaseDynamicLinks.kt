// Stand-in for Firebase Dynamic Links (not served by any registry here, besides an old non-ktx 18.0.0 whose links need Play
// services): an opened link's deep link is its "link" parameter, or the opened Uri itself; short links are built locally
// as long links from their parameters.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent.data?.let { PendingDynamicLinkData(it.getQueryParameter("link")?.let(Uri::parse) ?: it) })

    fun createDynamicLink() = DynamicLink.Builder()

    companion object {
        private val instance = FirebaseDynamicLinks()

        // Needs no FirebaseApp, whereas the real getInstance throws when the default app isn't
        // initialized.
        @JvmStatic
        fun getInstance() = instance
    }
}

class PendingDynamicLinkData(val link: Uri?)

interface ShortDynamicLink {
    val shortLink: Uri?
}
