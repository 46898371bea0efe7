/*
 * Registers each asset view of the ad_unified layout on its NativeAdView once, when the holder is
 * created, so populateNativeAdView can look them up and cast them on every bind.
 */
package com.fennolor.customwishes.adapters

import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.databinding.AdUnifiedBinding

/**
 * View holder for a native ad view.
 */
class UnifiedNativeAdViewHolder(private val binding: AdUnifiedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val adView = binding.adView

    init {
        adView.mediaView = binding.adMedia
        adView.headlineView = binding.adHeadline
        adView.bodyView = binding.adBody
        adView.callToActionView = binding.adCallToAction
        adView.iconView = binding.adIcon
        adView.priceView = binding.adPrice
        adView.starRatingView = binding.adStars
        adView.storeView = binding.adStore
        adView.advertiserView = binding.adAdvertiser
    }
}
