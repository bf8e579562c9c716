/*
 * Describes a load's progress as a status with an optional message and tag; success() builds a
 * SUCCESS state that carries only a tag.
 */
package com.synevik.library.repository.models

data class LoadingState(
    val status: Status,
    val message: String? = null,
    val tag: String? = null
) {
    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        fun success(tag: String): LoadingState {
            return LoadingState(Status.SUCCESS, tag = tag)
        }
    }
}
