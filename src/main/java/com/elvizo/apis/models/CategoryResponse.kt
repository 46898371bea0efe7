package com.elvizo.apis.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of categories. data is mutable because the home screen puts its header row in front.
 */
class CategoryResponse {
    @SerializedName("content")
    @Expose
    var content: CategoryPage = CategoryPage()

    class CategoryPage {
        @SerializedName("currentPage")
        @Expose
        var currentPage: Int = 0

        @SerializedName("total")
        @Expose
        var total: Int? = null

        @SerializedName("data")
        @Expose
        var data: MutableList<SingleCategory> = ArrayList()
    }
}
