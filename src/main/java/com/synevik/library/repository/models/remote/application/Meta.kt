/*
 * Gson model whose notify key holds an Event from the socket models.
 */
package com.synevik.library.repository.models.remote.application

import com.synevik.library.repository.models.socket.Event

import com.google.gson.annotations.SerializedName

class Meta {
    @SerializedName("notify")
    var notify: Event? = null
}
