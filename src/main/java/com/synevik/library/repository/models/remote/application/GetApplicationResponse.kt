/*
 * Top-level Gson model for the application lookup, combining application data, agents, included
 * items and visibility and online flags.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

class GetApplicationResponse {
    @SerializedName("agents")
    var agents: Agents? = null

    @SerializedName("data")
    var applicationData: ApplicationData? = null

    /**
     * The element type is unchecked, so Gson fills this list with its generic map and list
     * structures.
     */
    @SerializedName("included")
    var included: List<*>? = null

    @SerializedName("is_chat_visible")
    var isChatVisible: Boolean? = null

    @SerializedName("is_mobile")
    var isMobile: Boolean? = null

    @SerializedName("is_team_online")
    var isTeamOnline: Boolean? = null

    /**
     * Typed as Any, so it holds whatever JSON shape arrives.
     */
    @SerializedName("operating_hours")
    var operatingHours: Any? = null
}
