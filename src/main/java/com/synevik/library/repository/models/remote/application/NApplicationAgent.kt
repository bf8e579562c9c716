/*
 * Gson model of one support agent, holding identity, avatar, role, full name, locale and online,
 * disabled and visible flags.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every field let Gson build an agent with id 0, empty strings and false flags when
 * keys are absent.
 */
data class NApplicationAgent(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("avatar")
        val avatar: String = "",

        @SerializedName("role")
        val role: String = "",

        @SerializedName("full_name")
        val fullName: String = "",

        @SerializedName("locale")
        val locale: String = "",

        @SerializedName("is_online")
        val isOnline: Boolean = false,

        @SerializedName("is_disabled")
        val isDisabled: Boolean = false,

        @SerializedName("is_visible")
        val isVisible: Boolean = false
)
