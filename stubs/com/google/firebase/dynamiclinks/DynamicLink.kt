// Stand-in for Firebase Dynamic Links (not served by any registry here): the link builder and its parameter builders; the
// link is the domain prefix with the deep link and the parameters in the query.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object DynamicLink {

    class Builder internal constructor() {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        internal val parameters = linkedMapOf<String, String>()

        fun buildShortDynamicLink(): Task<ShortDynamicLink> {
            val prefix = domainUriPrefix ?: return Tasks.forException(IllegalArgumentException("domainUriPrefix is missing"))
            val deepLink = link ?: return Tasks.forException(IllegalArgumentException("link is missing"))
            val uri = Uri.parse(prefix).buildUpon().appendQueryParameter("link", deepLink.toString())
                .apply { parameters.forEach { (name, value) -> appendQueryParameter(name, value) } }
                .build()
            return Tasks.forResult(object : ShortDynamicLink {
                override val shortLink = uri
            })
        }
    }

    object AndroidParameters {
        class Builder(internal val packageName: String)
    }

    object IosParameters {
        class Builder(internal val bundleId: String)
    }

    object SocialMetaTagParameters {
        class Builder {
            var title: String? = null
            var description: String? = null
            var imageUrl: Uri? = null
        }
    }
}
