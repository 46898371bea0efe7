/*
 * Row tap callbacks for favorites; empty defaults let implementers override either one.
 */
package com.fennolor.customwishes.ui.favorite.interfaces

import com.elvizo.apis.db.models.Favorite

interface FavoriteInterface {
    fun onBannerClickWithCat(item: Favorite) {}
    fun onToggleLike(isLike: Boolean, banner: Favorite) {}

}
