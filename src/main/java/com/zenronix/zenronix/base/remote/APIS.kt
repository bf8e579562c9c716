/*
 * Declares an empty singleton object, kept through code shrinking by the Keep annotation.
 */
package com.zenronix.zenronix.base.remote

import androidx.annotation.Keep

@Keep
object APIS
