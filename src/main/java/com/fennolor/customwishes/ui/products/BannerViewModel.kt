/*
 * Loads paged banner, frame or wallpaper lists for a category, and sends a sign-up request, each
 * as an RxJava call run on the io scheduler with its result delivered on the main thread. All
 * three list loaders write into the same bannerData, so whichever response arrives last is what
 * observers see. Every network call sets progressShow to true first and back to false on success
 * or error, and puts any failure in errorShowData. Each subscription is added to disposed.
 * Favorites are inserted and deleted through the repository in viewModelScope coroutines, while
 * allFavorites exposes the repository's live list.
 */
package com.fennolor.customwishes.ui.products

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elvizo.apis.db.DatabaseManager
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.models.banners.BannerResponse
import com.elvizo.apis.models.signup.SignUpResponse
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.base.ErrorData
import com.fennolor.customwishes.base.WishBaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BannerViewModel(private val repository: DatabaseManager) : WishBaseViewModel(false) {

    val TAG  = "BannerViewModel"
    val bannerData = MutableLiveData<BannerResponse>()
    val signUpdata  = MutableLiveData<SignUpResponse>()
    /**
     * Taken once at construction, so observers follow whatever the repository's LiveData emits
     * after each insert or delete.
     */
    val allFavorites: LiveData<List<Favorite>> = repository.getLiveData()
    fun getBanners(categoryId: String, page: Int) {
        progressShow.value = true
        disposed.add(
            CustomApplication.wishListInstance.getBannersForCategory(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null response keeps the previous bannerData value, but the spinner is
                    // still hidden.
                    if (it != null) bannerData.value = it
                    progressShow.value = false
                }, {
                    it.printStackTrace()
                    errorShowData.value = ErrorData(it)
                    progressShow.value = false
                })
        )
    }
    /**
     * Same flow as getBanners with the frame endpoint, and it writes into the same bannerData.
     */
    fun getFrames(categoryId: String, page: Int) {
        progressShow.value = true
        disposed.add(
            CustomApplication.wishListInstance.getFrameForCategory(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) bannerData.value = it
                    progressShow.value = false
                }, {
                    it.printStackTrace()
                    errorShowData.value = ErrorData(it)
                    progressShow.value = false
                })
        )
    }
    /**
     * Same flow again for wallpapers, also sharing bannerData with the other two loaders.
     */
    fun getWallPapers(categoryId: String, page: Int) {
        progressShow.value = true
        disposed.add(
            CustomApplication.wishListInstance.getWallpaperForCategory(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) bannerData.value = it
                    progressShow.value = false
                }, {
                    it.printStackTrace()
                    errorShowData.value = ErrorData(it)
                    progressShow.value = false
                })
        )
    }

    /**
     * Returns the launched Job so a caller can wait on or cancel it, and viewModelScope cancels it
     * when the ViewModel is cleared.
     */
    fun insert( favorite: Favorite): Job = viewModelScope.launch {
        repository.insert(favorite)
    }
    fun delete( favorite: Favorite): Job = viewModelScope.launch {
          val deleted = repository.delete(favorite);
        // deleted is the result of repository.delete, logged with the image id.
        Log.d(TAG, "we have deleted $deleted of ${favorite.imageId}")
    }
    /**
     * Stores the name, email and phone, and publishes the reply in signUpdata rather than
     * bannerData, with the same progress and error handling.
     */
    fun callStoreUser(name: String, email: String, phone: String) {
        progressShow.value = true
        disposed.add(
            CustomApplication.wishListInstance.storeUser(name, email, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) signUpdata.value = it
                    progressShow.value = false
                }, {
                    it.printStackTrace()
                    errorShowData.value = ErrorData(it)
                    progressShow.value = false
                })
        )
    }
}
