package com.elvizo.apis.models.cms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * content is the page as HTML.
 */
class CMSContent {
    @SerializedName("content")
    @Expose
    var content: String = ""
}
