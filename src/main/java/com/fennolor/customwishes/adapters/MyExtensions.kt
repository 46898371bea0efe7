/*
 * Fills a NativeAdView from one SingleNativeAds item, then hands the ad to the view. It is an
 * extension on the ad-capable ListAdapter type, so FramesAdapter can call it like a member when it
 * binds an ad row. The asset views must already be registered on the NativeAdView, as
 * UnifiedNativeAdViewHolder does, because each one is cast without a null check.
 */
package com.fennolor.customwishes.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.models.BaseCategory
import com.fennolor.customwishes.models.SingleNativeAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

fun ListAdapter<BaseCategory, RecyclerView.ViewHolder>.populateNativeAdView(
    singleNativeAds: SingleNativeAds,
    adView: NativeAdView
) {
    // Headline, body and call to action are set without checks; a missing value leaves the
    // TextView empty.
    val singleAd = singleNativeAds.ad

    (adView.headlineView as TextView).text = singleAd.headline
    (adView.bodyView as TextView).text = singleAd.body
    (adView.callToActionView as Button).text = singleAd.callToAction

    // Optional assets are hidden when the ad doesn't provide them.
    val icon: NativeAd.Image? = singleAd.icon
    // INVISIBLE keeps the view's space, so the layout does not shift between ads that provide
    // different assets.
    if (icon == null) {
        adView.iconView.visibility = View.INVISIBLE
    } else {
        (adView.iconView as ImageView).setImageDrawable(icon.drawable)
        adView.iconView.visibility = View.VISIBLE
    }
    if (singleAd.price == null) {
        adView.priceView.visibility = View.INVISIBLE
    } else {
        adView.priceView.visibility = View.VISIBLE
        (adView.priceView as TextView).text = singleAd.price
    }
    if (singleAd.store == null) {
        adView.storeView.visibility = View.INVISIBLE
    } else {
        adView.storeView.visibility = View.VISIBLE
        (adView.storeView as TextView).text = singleAd.store
    }
    // The rating comes as a Double and is converted to a Float for the RatingBar.
    if (singleAd.starRating == null) {
        adView.starRatingView.visibility = View.INVISIBLE
    } else {
        (adView.starRatingView as RatingBar).rating = singleAd.starRating.toFloat()
        adView.starRatingView.visibility = View.VISIBLE
    }
    if (singleAd.advertiser == null) {
        adView.advertiserView.visibility = View.INVISIBLE
    } else {
        (adView.advertiserView as TextView).text = singleAd.advertiser
        adView.advertiserView.visibility = View.VISIBLE
    }

    // Registers the native ad with the populated view.
    adView.setNativeAd(singleAd)
}
