/*
 * Gson-mapped top-level config reply: a status code, a message and nested Content.
 */
package com.elvizo.apis.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfigResponse {
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("content")
    @Expose
    var content: Content? = null

    /**
     * The output embeds Content's own toString, which omits several of its fields.
     */
    override fun toString(): String {
        return "ConfigResponse(status=$status, message=$message, content=$content)"
    }
}
