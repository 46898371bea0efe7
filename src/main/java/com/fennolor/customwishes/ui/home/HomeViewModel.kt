/*
 * Loads home-screen data from CustomApplication.wishListInstance with RxJava and publishes each
 * result through its own MutableLiveData for the screen to observe. Each request runs on the io
 * scheduler and delivers on the main thread, so LiveData.value can be set directly, and each
 * subscription goes into the inherited disposed container. Three of the four loaders toggle the
 * inherited progressShow flag. getCategories and searchIt also post failures to errorShowData,
 * while getConfig and getUpcomingList only log them.
 */
package com.fennolor.customwishes.ui.home

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvizo.apis.models.CategoryResponse
import com.elvizo.apis.models.ConfigResponse
import com.elvizo.apis.models.upcoming.UpcomingResponse
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.base.ErrorData
import com.fennolor.customwishes.base.WishBaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeViewModel : WishBaseViewModel(false) {
    val TAG = "HomeViewModel"
    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }

    val text: LiveData<String> = _text
    val configData = MutableLiveData<ConfigResponse>()
    val upcomingData = MutableLiveData<UpcomingResponse>()
    val categoryData = MutableLiveData<CategoryResponse>()
    val searchData = MutableLiveData<CategoryResponse>()

    fun getConfig() {
        progressShow.value = true
        // Config is fetched at most once per view model. Later calls re-assign the held value so
        // current observers receive it again, then hide the progress flag that was just raised.
        if(configData.value != null){
            configData.value = configData.value
            progressShow.value = false
        }else {
            disposed.add(CustomApplication.wishListInstance.configuration.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ configResponse ->
                if (configResponse != null) {
                    // A null response keeps the earlier config, but the progress flag is still
                    // cleared below.
                    configData.value = configResponse
                }
                progressShow.value = false
            }, { throwable ->
                Log.d(TAG, "error @41")
                throwable.printStackTrace()
                progressShow.value = false
            }))
        }
    }

    /**
     * No progress flag is used here, and errors go only to the log, so a failed request leaves
     * upcomingData as it was.
     */
    fun getUpcomingList() {
        disposed.add(CustomApplication.wishListInstance.upComingList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ configResponse ->
            if (configResponse != null) {
                upcomingData.value = configResponse
            }
        }, { throwable ->
            Log.d(TAG, "error @58")
            throwable.printStackTrace()

        }))
    }

    /**
     * currentPage is passed straight to the API. Each response replaces categoryData rather than
     * adding to it, so any merging of pages is left to whoever observes it.
     */
    fun getCategories(currentPage: Int = 1) {
        progressShow.value = true
        disposed.add(CustomApplication.wishListInstance.getCategories(currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ categoryResponse ->
            if (categoryResponse != null) {
                categoryData.value = categoryResponse
            }
            progressShow.value = false
        }, { throwable ->
            progressShow.value = false
            Log.d(TAG, "error @84")
            throwable.printStackTrace()
            // Progress is cleared before the error is posted, so the error arrives with loading
            // already hidden.
            errorShowData.value = ErrorData(throwable)
        }))
    }

    /**
     * Results go to searchData, kept apart from categoryData, so a search does not replace the
     * browsed category list.
     */
    fun searchIt(query: String, currentPage: Int = 1) {
        progressShow.value = true
        disposed.add(CustomApplication.wishListInstance.searchCategories(query, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ configResponse ->
            if (configResponse != null) {
                searchData.value = configResponse
            }
            progressShow.value = false
        }, { throwable ->
            Log.d(TAG, "error @109")
            throwable.printStackTrace()
            progressShow.value = false
            errorShowData.value = ErrorData(throwable)
        }))
    }

}
