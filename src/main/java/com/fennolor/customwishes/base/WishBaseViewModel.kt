/*
 * Holds state shared by the app's view models: banner visibility, progress and error live data,
 * remote configuration and download limits, plus a CompositeDisposable that onCleared disposes.
 * When shouldLoad is false, the init blocks fill these from AndroidUtilities.config at
 * construction; when it is true, they keep their defaults.
 */
package com.fennolor.customwishes.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvizo.apis.models.Content
import com.fennolor.customwishes.AndroidUtilities
import io.reactivex.disposables.CompositeDisposable

open class WishBaseViewModel(shouldLoad: Boolean) : ViewModel() {


    protected var disposed = CompositeDisposable()

    var bannerShowLiveData = MutableLiveData(false)
    fun setBannerVisibility(isVisible: Boolean) {
        bannerShowLiveData.value = isVisible
    }

    var progressShow = MutableLiveData(false)
    var errorShowData = MutableLiveData<ErrorData>()

    init {
        if (!shouldLoad) {
            setBannerVisibility(AndroidUtilities.config?.showBannerAds == "1")
        }
    }
    override fun onCleared() {
        disposed.dispose()
        super.onCleared()
    }

    var configurationData = MutableLiveData<Content>()
    init {
        if (!shouldLoad) {
            AndroidUtilities.config?.let { configurationData.value = it }
        }
    }

    var premiumDownloadCount: Int = 10
    var normalDownloadCount: Int = 10
    init {

        if (!shouldLoad) {
            // A limit that is not a number keeps the default: "25" gives 25, and "abc" leaves 10.
            AndroidUtilities.config?.downloadLimit?.let { normalDownloadCount = it.toIntOrNull() ?: normalDownloadCount }
            AndroidUtilities.config?.downloadLimitProUser?.let { premiumDownloadCount = it.toIntOrNull() ?: premiumDownloadCount }
        }
    }


    var isPremiumWish: Boolean = false
    /**
     * Uses the premium limit only when isPremiumWish is set.
     */
    fun downloadCount() = if (isPremiumWish) premiumDownloadCount else normalDownloadCount
}
