/*
 * Pairs a status with an optional server message and string resource; RUNNING and SUCCESS are
 * shared instances, and data-class values with equal fields compare equal.
 */
package app.common.ui

import androidx.annotation.StringRes

/**
 * Load state of a paged list.
 */
data class NetworkState(val status: Status, val message: String? = null, @StringRes val code: Int? = null) {

    enum class Status { RUNNING, SUCCESS, FAILED }

    companion object {
        val RUNNING = NetworkState(Status.RUNNING)
        val SUCCESS = NetworkState(Status.SUCCESS)
        fun failed(message: String?, @StringRes code: Int?) = NetworkState(Status.FAILED, message, code)
    }
}
