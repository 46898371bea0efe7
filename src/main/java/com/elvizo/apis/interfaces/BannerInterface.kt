/*
 * Click and like callbacks for banner items; every method has an empty default body, so
 * implementers override only the ones they need.
 */
package com.elvizo.apis.interfaces

import com.elvizo.apis.models.banners.BannerData

interface BannerInterface {
    fun onBannerClick(data: String, bannerId: String) {}
    fun onBannerClickWithCat(data: String, categoryId: String, bannerId: String) {}
    fun onFrameClick(data: BannerData) {}
    fun onFavClick() {}
    fun onPremiumClicked() {}
    fun onToggleLike(isLike: Boolean, banner: BannerData, callBack: (isSuccess: Boolean) -> Unit) {}
}
