/*
 * Builds the navigation action from categories to banners, carrying the category id and name as
 * Bundle string arguments. The private constructor leaves the companion factory as the only entry
 * point.
 */
package com.fennolor.customwishes.ui.categories

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fennolor.customwishes.R

class CategoriesFragmentDirections private constructor() {
    private data class ActionNavCategoryToBannersFragment(
        val CategoryId: String = "-1",
        val CategoryName: String = ""
    ) : NavDirections {
        override fun getActionId() = R.id.action_nav_category_to_bannersFragment

        override fun getArguments() = Bundle().apply {
            // These Bundle keys must match the argument names the destination reads; CategoryId
            // defaults to "-1".
            putString("CategoryId", this@ActionNavCategoryToBannersFragment.CategoryId)
            putString("CategoryName", this@ActionNavCategoryToBannersFragment.CategoryName)
        }
    }

    companion object {
        fun actionNavCategoryToBannersFragment(
            CategoryId: String = "-1",
            CategoryName: String = ""
        ): NavDirections =
            ActionNavCategoryToBannersFragment(CategoryId, CategoryName)
    }
}
