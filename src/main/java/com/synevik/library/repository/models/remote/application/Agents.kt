/*
 * Gson model pairing agent records keyed by integer id with a meta block carrying a notify event.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

class Agents {
    @SerializedName("data")
    var agentsData: Map<Int, NApplicationAgent>? = null

    @SerializedName("meta")
    var meta: Meta? = null
}
