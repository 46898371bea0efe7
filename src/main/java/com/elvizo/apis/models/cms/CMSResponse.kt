/*
 * Gson model for the answer to getCMS.
 */
package com.elvizo.apis.models.cms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CMSResponse {
    /**
     * A list of CMSContent entries.
     */
    @SerializedName("content")
    @Expose
    var content: List<CMSContent> = ArrayList()
}
