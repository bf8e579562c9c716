/*
 * Wraps the outcome of a call in one sealed type that a when can check exhaustively.
 */
package com.zenronix.zenronix.utils

import app.common.ui.ApiException

/**
 * Outcome of a repository call, and the loading state that view models post around it.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>() {
        /**
         * value and data are the same; error and exception below are likewise the same.
         */
        val value: T get() = data
    }

    /**
     * Success of a call whose response carries no body to read.
     */
    data class EmptySuccessResult<out T>(val value: T?) : Result<T>()

    data class ErrorResult(val exception: ApiException) : Result<Nothing>() {
        val error: ApiException get() = exception
    }

    data class Loading(val isLoading: Boolean) : Result<Nothing>()
}
