/*
 * Builds the NavDirections for the three navigation actions that leave the home screen. The
 * category and share actions carry only an action id, so they reuse ActionOnlyNavDirections. The
 * banners action also carries two strings, held in a private data class that callers reach only
 * through the companion factory.
 */
package com.fennolor.customwishes.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennolor.customwishes.R

class HomeFragmentDirections private constructor() {
    /**
     * Both keys are always written to the Bundle, so the banners destination gets "-1" and an
     * empty name when the caller passes nothing.
     */
    private data class ActionNavHomeToBannersFragment(val CategoryId: String = "-1", val CategoryName: String = "") : NavDirections {
        override fun getActionId(): Int  = R.id.action_nav_home_to_bannersFragment
        override fun getArguments(): Bundle {
            val result = Bundle()
                result.putString("CategoryId", this.CategoryId)
                result.putString("CategoryName", this.CategoryName)
            return result
        }
    }

    companion object {

        fun actionNavHomeToNavCategory(): NavDirections = ActionOnlyNavDirections(R.id.action_nav_home_to_nav_category)
        fun actionNavHomeToNavShare(): NavDirections = ActionOnlyNavDirections(R.id.action_nav_home_to_nav_share)

        fun actionNavHomeToBannersFragment(CategoryId: String = "-1", CategoryName: String = ""): NavDirections = ActionNavHomeToBannersFragment(CategoryId, CategoryName)
    }
}
