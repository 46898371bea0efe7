/*
 * Wraps a loaded NativeAd so it can sit in a list of BaseCategory items. Item identity and content
 * comparisons both reduce to equals, which compares only the wrapped ad. getType reports the
 * native-ad view type constant.
 */
package com.fennolor.customwishes.models

import android.util.Log

import com.elvizo.apis.Constants
import com.elvizo.apis.models.BaseCategory
import com.google.android.gms.ads.nativead.NativeAd

class SingleNativeAds(val ad: NativeAd) : BaseCategory() {
    override fun isItemSame(item: BaseCategory): Boolean {
        val isItemSame = this == item
        Log.d("BaseCategory", "$this and $item are same? : $isItemSame")
        return isItemSame
    }

    override fun isContentSame(item: BaseCategory): Boolean {
        val isItemSame = this == item
        Log.d("BaseCategory", "$this and $item has content same? : $isItemSame")
        return isItemSame
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of any other class, including a subclass, is
        // never equal to a SingleNativeAds.
        if (javaClass!=other?.javaClass) return false
        other as SingleNativeAds
        if (ad!=other.ad) return false
        return true
    }

    /**
     * Hashes only the ad, so two wrappers that are equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        return ad.hashCode()
    }

    override fun getType(): Int {
        return Constants.UNIFIED_NATIVE_AD_VIEW_TYPE
    }

}
