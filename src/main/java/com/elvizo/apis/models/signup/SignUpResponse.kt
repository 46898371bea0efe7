package com.elvizo.apis.models.signup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * status is 1 when the user was stored; otherwise message says why not.
 */
class SignUpResponse {
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
