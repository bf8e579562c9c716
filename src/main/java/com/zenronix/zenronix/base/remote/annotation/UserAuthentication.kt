package com.zenronix.zenronix.base.remote.annotation

import androidx.annotation.Keep

/**
 *
 * Annotation for a request that carries the user's Authorization header
 * */
@Keep
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class UserAuthentication
