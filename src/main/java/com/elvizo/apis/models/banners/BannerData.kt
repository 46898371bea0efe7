package com.elvizo.apis.models.banners

import com.elvizo.apis.Constants
import com.elvizo.apis.models.BaseCategory
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A card, frame or wallpaper. isPaid is 1 for a premium item. Frames say how many photos they take
 * (noOfImg, 1 to 3) and where each goes, as a cell "1".."9" of a 3x3 grid.
 */
class BannerData : BaseCategory() {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("thumb")
    @Expose
    var thumb: String? = null

    @SerializedName("isPaid")
    @Expose
    @get:JvmName("getIsPaid")
    var isPaid: Int? = null

    @SerializedName("noOfImg")
    @Expose
    var noOfImg: Int? = null

    @SerializedName("firstImgPosition")
    @Expose
    var firstImgPosition: String? = null

    @SerializedName("secondImgPosition")
    @Expose
    var secondImgPosition: String? = null

    @SerializedName("thirdImgPosition")
    @Expose
    var thirdImgPosition: String? = null

    // Callers read the flag both as a property and as a call.
    fun isPaid(): Int? = isPaid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as BannerData
        return id == other.id && image == other.image && thumb == other.thumb && isPaid == other.isPaid &&
                noOfImg == other.noOfImg && firstImgPosition == other.firstImgPosition &&
                secondImgPosition == other.secondImgPosition && thirdImgPosition == other.thirdImgPosition
    }

    override fun hashCode(): Int {
        return listOf(id, image, thumb, isPaid, noOfImg, firstImgPosition, secondImgPosition, thirdImgPosition).hashCode()
    }

    override fun isItemSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun isContentSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun getType(): Int {
        return Constants.BANNER
    }

    override fun toString(): String {
        return "BannerData(id=$id, image=$image, thumb=$thumb, isPaid=$isPaid, noOfImg=$noOfImg)"
    }
}
