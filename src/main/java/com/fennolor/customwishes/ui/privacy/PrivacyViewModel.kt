/*
 * Fetches CMS pages, either the privacy policy or the terms, from wishListInstance on the io
 * scheduler and publishes them on the main thread. Both fetchers write into the single
 * privacyPolicyData LiveData. They show progress while loading and hide it on success or failure,
 * and they only log errors, which leaves the earlier value in place. Because the two share one
 * LiveData, whichever request completes last decides what an observer sees.
 */
package com.fennolor.customwishes.ui.privacy

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.elvizo.apis.models.cms.CMSResponse
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.base.WishBaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PrivacyViewModel : WishBaseViewModel(false) {

    val privacyPolicyData = MutableLiveData<CMSResponse>()
    private val TAG = "PrivacyViewModel"

    fun getPrivacyPolicy() {
        progressShow.value = true
        disposed.add(CustomApplication.wishListInstance.privacyPolicy.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ privacyResponse ->
            if (privacyResponse != null) {
                privacyPolicyData.value = privacyResponse
            }
            progressShow.value = false
        }, { throwable ->
            Log.d(TAG, "error @41")
            throwable.printStackTrace()
            progressShow.value = false
        }))
    }

    /**
     * Terms are written into privacyPolicyData as well, which is why TermsFragment observes that
     * field and not a separate one.
     */
    fun getTerms() {
        progressShow.value = true
        disposed.add(CustomApplication.wishListInstance.terms.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ privacyResponse ->
            if (privacyResponse != null) {
                privacyPolicyData.value = privacyResponse
            }
            progressShow.value = false
        }, { throwable ->
            Log.d(TAG, "error @41")
            throwable.printStackTrace()
            progressShow.value = false
        }))
    }

}
