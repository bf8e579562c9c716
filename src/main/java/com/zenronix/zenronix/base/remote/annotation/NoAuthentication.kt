package com.zenronix.zenronix.base.remote.annotation

import androidx.annotation.Keep

/**
 *
 * Annotation for a request sent without an Authorization header
 * */
@Keep
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoAuthentication
