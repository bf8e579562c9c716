/*
 * Wraps the departments payload found under the response's top-level "data" key.
 */
package com.synevik.library.repository.models.remote.departments

import com.google.gson.annotations.SerializedName

data class NDepartmentsResponse(
    @SerializedName("data") val data: NDepartmentsData = NDepartmentsData()
)
