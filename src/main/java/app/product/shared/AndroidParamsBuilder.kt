/*
 * An empty builder block that leaves the Android dynamic-link parameters at their defaults.
 */
package app.product.shared

import com.google.firebase.dynamiclinks.DynamicLink

val AndroidParamsBuilder: DynamicLink.AndroidParameters.Builder.() -> Unit =
            {
            }
