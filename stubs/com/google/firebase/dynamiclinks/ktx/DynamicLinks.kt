// Stand-in for Firebase Dynamic Links ktx (not served by any registry here): the Kotlin entry points on the served Firebase
// object; the parameters go into the link as apn, ibi, st, sd and si.
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    createDynamicLink().apply(init).buildShortDynamicLink()

/**
 * Only the package name reaches the link, whereas the real builder also carries settings such as
 * the fallback URL and minimum version.
 */
fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    parameters["apn"] = DynamicLink.AndroidParameters.Builder(packageName).apply(init).packageName
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    parameters["ibi"] = DynamicLink.IosParameters.Builder(bundleId).apply(init).bundleId
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    val tags = DynamicLink.SocialMetaTagParameters.Builder().apply(init)
    tags.title?.let { parameters["st"] = it }
    tags.description?.let { parameters["sd"] = it }
    tags.imageUrl?.let { parameters["si"] = it.toString() }
}
