/*
 * Loads quotes for a category and enforces a daily download limit per content type, where isBanner
 * selects type "1" (banner) or "2" (frame). Quotes arrive through an Rx chain that writes
 * quoteLiveData, and its subscription is held in disposed. shouldAllowDownload reads today's
 * download records from the repository and publishes the verdict on downloadAvailable. Calling it
 * before addDownload lets alreadyDownload stop a second record for an item already saved today.
 */
package com.fennolor.customwishes.photoeditor.first

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elvizo.apis.db.DatabaseManager
import com.elvizo.apis.db.models.SingleDownload
import com.elvizo.apis.models.quotes.QuotesResponse
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.base.WishBaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlinx.coroutines.launch

class ImageViewModel(private val repository: DatabaseManager):WishBaseViewModel(false) {
    var quoteLiveData = MutableLiveData<QuotesResponse>()
    var downloadAvailable = MutableLiveData(false)
    val typeBanner = "1"
    val typeFrame = "2"
    var isBanner = true
    var alreadyDownload = false
    val tag = "ImageViewModel"
    var bannerDownload = MutableLiveData<Int>()
    var frameDownload = MutableLiveData<Int>()


    fun getQuote(categoryId: String,page_number:Int = 1)
    {
        // The fetch runs on the IO scheduler, and the result is delivered on the main thread,
        // where setting value directly is allowed. A null result leaves quoteLiveData untouched.
        CustomApplication.wishListInstance.getQuotes(categoryId,page_number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            it?.let { result->
                quoteLiveData.value = result
            }
        },{
            // Errors are only printed, so observers receive no new value.
            it.printStackTrace()
        }).also { disposed.add(it) }
    }

    fun type(): String {
        return if(isBanner) typeBanner else typeFrame
    }

    fun shouldAllowDownload(categoryId: String, itemId: String) {
        viewModelScope.launch {
            // Looks for a record of this exact item and type on today's day-of-year and year; for
            // example, 5 February is day 36.
            val download = repository.isPreviouslyDownloaded(categoryId,itemId,type(),Calendar.getInstance().get(Calendar.DAY_OF_YEAR),Calendar.getInstance().get(Calendar.YEAR))
            Log.d(tag,"previous Download $download")
            // Re-downloading an item already saved today is allowed without checking the daily
            // total.
            if(download.isNotEmpty())
            {
                alreadyDownload = true
                downloadAvailable.value = true
                return@launch
            }
            val downloadMax = repository.getPreviousDownload(type(),Calendar.getInstance().get(Calendar.DAY_OF_YEAR),Calendar.getInstance().get(Calendar.YEAR))
            Log.d(tag,"prev total $downloadMax and Limit is: ${downloadCount()}")
            // With a limit of 3, two earlier downloads today give 2 < 3 and allow the download,
            // while three downloads give false.
            val data = downloadMax < downloadCount()
            downloadAvailable.value = data
        }
    }

    fun addDownload(categoryId: String, itemId: String) {
        if(alreadyDownload)
        {
            Log.d(tag,"already downloaded once $categoryId $itemId")
            return
        }
        // toInt throws NumberFormatException if either id is not numeric.
        val download = SingleDownload(id = 0, imageId = itemId.toInt(), catId = categoryId.toInt(), day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR), year = Calendar.getInstance().get(Calendar.YEAR), favType = type())
        viewModelScope.launch {
            repository.insertDownload(download)
            Log.d(tag," add Item")
            // Set only after the insert, so later calls for this screen return early instead of
            // counting again.
            alreadyDownload = true
        }
    }

}
