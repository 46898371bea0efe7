/*
 * Contract for fetching the category list as a single RxJava result.
 */
package com.fennolor.customwishes.services.repositories

import com.fennolor.customwishes.models.Category

import io.reactivex.Single

interface BaseCategoriesRepository {
    fun getCategories(): Single<List<Category>>
}
