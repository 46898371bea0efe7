/*
 * Gson model for the config payload's content object: ad toggles, interstitial timing, an in-app
 * message with a button, a video link and download limits. Every value, including flags and
 * counts, is a nullable String, so callers must null-check and parse each one; a key absent from
 * the JSON leaves its field null.
 */
package com.elvizo.apis.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Content {
    @SerializedName("showBannerAds")
    @Expose
    var showBannerAds: String? = null
    @SerializedName("showBannerAdonEditor")
    @Expose
    var showBannerAdonEditor: String? = null
    @SerializedName("showNativeAds")
    @Expose
    var showNativeAds: String? = null
    @SerializedName("showIntAdsOnLoads")
    @Expose
    var showIntAdsOnLoads: String? = null
    @SerializedName("showIntAdsTimeInterval")
    @Expose
    var showIntAdsTimeInterval: String? = null
    /**
     * This JSON key starts with a capital letter, unlike its neighbours; the SerializedName
     * string, not the property name, decides the match.
     */
    @SerializedName("TimeDuration")
    @Expose
    var timeDuration: String? = null

    @SerializedName("showRewardedAds")
    @Expose
    var showRewardedAds: String? = null
    @SerializedName("showIntAdsAddText")
    @Expose
    var showIntAdsAddText: String? = null

    @SerializedName("showIntAdsAddImage")
    @Expose
    var showIntAdsAddImage: String? = null

    @SerializedName("showIntAdsOnDownload")
    @Expose
    var showIntAdsOnDownload: String? = null

    @SerializedName("showIntAdsOnShare")
    @Expose
    var showIntAdsOnShare: String? = null

    @SerializedName("showMessage")
    @Expose
    var showMessage: String? = null

    @SerializedName("appVersion")
    @Expose
    var appVersion: String? = null

    @SerializedName("messageTitle")
    @Expose
    var messageTitle: String? = null

    @SerializedName("messageText")
    @Expose
    var messageText: String? = null

    @SerializedName("messageButtonText")
    @Expose
    var messageButtonText: String? = null

    @SerializedName("messageButtonLink")
    @Expose
    var messageButtonLink: String? = null

    @SerializedName("youtubeUrl")
    @Expose
    var youtubeUrl: String? = null

    /**
     * Stored as text; turning it into a number is left to the caller.
     */
    @SerializedName("downloadLimit")
    @Expose
    var downloadLimit: String? = null

    @SerializedName("downloadLimitProUser")
    @Expose
    var downloadLimitProUser: String? = null

    /**
     * Leaves out showBannerAdonEditor, showNativeAds, showRewardedAds, youtubeUrl, downloadLimit
     * and downloadLimitProUser, so logged output does not show them.
     */
    override fun toString(): String {
        return "Content(showBannerAds=$showBannerAds, showIntAdsOnLoads=$showIntAdsOnLoads, showIntAdsTimeInterval=$showIntAdsTimeInterval, timeDuration=$timeDuration, showIntAdsAddText=$showIntAdsAddText, showIntAdsAddImage=$showIntAdsAddImage, showIntAdsOnDownload=$showIntAdsOnDownload, showIntAdsOnShare=$showIntAdsOnShare, showMessage=$showMessage, appVersion=$appVersion, messageTitle=$messageTitle, messageText=$messageText, messageButtonText=$messageButtonText, messageButtonLink=$messageButtonLink)"
    }
}
