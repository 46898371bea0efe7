/*
 * Gson model for the upcoming list: a status and the upcoming categories.
 */
package com.elvizo.apis.models.upcoming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpcomingResponse {
    @SerializedName("status")
    @Expose
    var status: Int? = null

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("content")
    @Expose
    var content: List<UpcomingContent>? = null
}
