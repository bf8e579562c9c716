package app.product.shared

import o.j.c.k.a_2

/**
 * Empty on purpose: applying it leaves the Android parameters as the builder already had them.
 */
val AndroidParamsBuilder: a_2.() -> Unit =
            {
            }
