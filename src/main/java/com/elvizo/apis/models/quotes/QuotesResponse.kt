/*
 * Gson model for one page of quotes, with the quotes nested under content.data.
 */
package com.elvizo.apis.models.quotes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuotesResponse {
    /**
     * The initial values apply only when a key is absent from the JSON.
     */
    @SerializedName("content")
    @Expose
    var content: QuotesPage = QuotesPage()

    class QuotesPage {
        @SerializedName("data")
        @Expose
        var data: List<SingleQuote> = ArrayList()
    }
}
