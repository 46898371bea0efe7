/*
 * Converts the two navigation arguments, a category id and a category name, between a Bundle and a
 * typed value. toBundle writes both strings under fixed keys, and fromBundle reads them back,
 * using "-1" for a missing id and "" for a missing name.
 */
package com.fennolor.customwishes.ui.products

import android.os.Bundle

import androidx.navigation.NavArgs

data class BannerFragmentArgs(
        val CategoryId: String = "-1",
        val CategoryName: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("CategoryId", this.CategoryId)
        result.putString("CategoryName", this.CategoryName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BannerFragmentArgs {
            bundle.classLoader = BannerFragmentArgs::class.java.classLoader
            val __CategoryId : String
            if (bundle.containsKey("CategoryId")) {
                // A key that is present but holds null throws instead of taking the default, so
                // only an absent key gets "-1".
                __CategoryId = bundle.getString("CategoryId") ?: throw IllegalArgumentException("Argument \"CategoryId\" is marked as non-null but was passed a null value.")
            } else {
                __CategoryId = "-1"
            }
            val __CategoryName : String
            if (bundle.containsKey("CategoryName")) {
                __CategoryName = bundle.getString("CategoryName") ?: throw IllegalArgumentException("Argument \"CategoryName\" is marked as non-null but was passed a null value.")
            } else {
                __CategoryName = ""
            }
            return BannerFragmentArgs(__CategoryId, __CategoryName)
        }
    }
}
