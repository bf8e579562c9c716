package app.product.shared

import o.j.c.k.c

/**
 * Empty on purpose: applying it leaves the iOS parameters as the builder already had them.
 */
val IosParamsBuilder: c.() -> Unit =
            {
            }
