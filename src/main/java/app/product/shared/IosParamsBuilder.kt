/*
 * An empty builder block that leaves the iOS dynamic-link parameters at their defaults.
 */
package app.product.shared

import com.google.firebase.dynamiclinks.DynamicLink

val IosParamsBuilder: DynamicLink.IosParameters.Builder.() -> Unit =
            {
            }
