/*
 * Hosts an adaptive anchored AdMob banner in a LinearLayout that starts hidden and is shown only
 * once an ad has loaded. Each constructor calls init, which creates the AdView once, attaches a
 * listener, adds the AdView as a child and requests an ad straight away. The ad width comes from
 * the layout's own width, or from the display width if the layout has not been measured yet. The
 * host must set shouldLoad to true before the ad arrives for the banner to appear, and should
 * forward pause and teardown to onPaused and onDestroyed.
 */
package com.fennolor.customwishes.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.crashlytics.FirebaseCrashlytics

class BannerAdsLayout : LinearLayout {
    var adView: AdView? = null
    /**
     * Checked only when an ad finishes loading. If it is still false at that moment, the layout
     * stays GONE even though an ad was fetched.
     */
    var shouldLoad = false
    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
            init()
    }
    private fun init() {
        // The null check keeps a second init call from adding a second AdView and sending a second
        // request.
        if (adView == null)
        {
            visibility = View.GONE
            adView = AdView(context)

            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (shouldLoad) {
                        visibility = View.VISIBLE
                    }
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d("Banner", "load failed "+adError)
                }
            }

            addView(adView)
            loadBanner()
        }

    }
    private fun loadBanner() {

        Log.d("Banner", "adView is null? ${(adView!=null)} and ${context.resources.getString(R.string.banner_ad_unit_id)}")
        adView?.adUnitId = context.resources.getString(R.string.banner_ad_unit_id)
        // The size is fixed here, when the ad is requested, so later changes to the layout's width
        // do not resize the banner.
        adView?.adSize = adSize
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
    }

    private val adSize: AdSize
        get() {
            val density = AndroidUtilities.density
            var adWidthPixels = width.toFloat()
            // During construction the view has no width yet, so the full display width is used
            // instead.
            if (adWidthPixels == 0f){
                adWidthPixels = AndroidUtilities.displayMetrics.widthPixels.toFloat()
            }
            // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which toInt
            // truncates to 392 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        }
    fun onPaused() {
        // Failures are sent to Crashlytics instead of being thrown, so a broken AdView cannot
        // crash the host's lifecycle callback.
        try {
            adView?.pause()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    fun onDestroyed() {
        if (adView != null) {
            try {
                adView?.destroy()
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }
    fun set() {
    }
}
