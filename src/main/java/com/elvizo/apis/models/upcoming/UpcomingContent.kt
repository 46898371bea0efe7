/*
 * Gson model for a category with a few of its images, usable wherever a BaseCategory is expected.
 */
package com.elvizo.apis.models.upcoming

import com.elvizo.apis.Constants
import com.elvizo.apis.models.BaseCategory
import com.elvizo.apis.models.banners.BannerData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A category shown ahead of the list with a few of its images; each image has id, thumb and image.
 */
class UpcomingContent : BaseCategory() {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("images")
    @Expose
    var images: List<BannerData>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as UpcomingContent
        // images is compared as a list, element by element through BannerData.equals. Two entries
        // with the same id and name but one differing image are therefore unequal.
        return id == other.id && name == other.name && images == other.images
    }

    override fun hashCode(): Int {
        return listOf(id, name, images).hashCode()
    }

    /**
     * Both this check and isContentSame reduce to full equality, so any change in any field makes
     * the item count as a different one.
     */
    override fun isItemSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun isContentSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun getType(): Int {
        // Tells list code to treat this entry as an upcoming-category row.
        return Constants.MENU_ITEM_UPCOMING
    }
}
