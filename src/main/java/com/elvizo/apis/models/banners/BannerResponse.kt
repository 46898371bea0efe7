package com.elvizo.apis.models.banners

import com.elvizo.apis.db.models.Favorite
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of cards, frames or wallpapers. favList is not sent by the server; CustomWishesClient
 * fills it with the category's stored favourites.
 */
class BannerResponse {
    @SerializedName("content")
    @Expose
    var content: BannerPage = BannerPage()

    var favList: List<Favorite>? = null

    class BannerPage {
        @SerializedName("currentPage")
        @Expose
        var currentPage: Int = 0

        @SerializedName("lastPage")
        @Expose
        var lastPage: Int? = null

        @SerializedName("data")
        @Expose
        var data: List<BannerData> = ArrayList()
    }
}
