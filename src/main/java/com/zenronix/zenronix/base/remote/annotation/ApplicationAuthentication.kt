package com.zenronix.zenronix.base.remote.annotation

import androidx.annotation.Keep

/**
 *
 * Annotation for a request whose Authorization header depends on
 * whether the user is logged in
 * */
@Keep
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ApplicationAuthentication
