/*
 * Fetches one page of categories on the io scheduler and publishes the result to configData on the
 * main thread. Each call adds its subscription to disposed, and errors are ignored.
 */
package com.fennolor.customwishes.ui.categories

import androidx.lifecycle.MutableLiveData

import com.elvizo.apis.models.CategoryResponse
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.base.WishBaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoriesViewModel : WishBaseViewModel(true) {
    val configData = MutableLiveData<CategoryResponse>()

    fun getCategories(currentPageForCategory: Int) {
        disposed.add(
            CustomApplication.wishListInstance.getCategories(currentPageForCategory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result leaves configData holding its previous value.
                    if (it != null) configData.value = it
                }, {})
        )
    }

}
