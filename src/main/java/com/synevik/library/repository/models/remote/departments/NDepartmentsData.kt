/*
 * Holds the departments Gson parses from the "online" and "offline" keys, with each list
 * defaulting to empty.
 */
package com.synevik.library.repository.models.remote.departments

import com.google.gson.annotations.SerializedName

data class NDepartmentsData(
    @SerializedName("online") val online: List<NDepartment> = emptyList(),
    @SerializedName("offline") val offline: List<NDepartment> = emptyList(),
)
