/*
 * Packs and unpacks the category id and name passed to BannersFragment through navigation.
 * toBundle stores both strings under the "CategoryId" and "CategoryName" keys. fromBundle rebuilds
 * the value, defaulting a missing id to "-1" and a missing name to "".
 */
package com.fennolor.customwishes.ui.products

import android.os.Bundle

import androidx.navigation.NavArgs

data class BannersFragmentArgs(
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
        fun fromBundle(bundle: Bundle): BannersFragmentArgs {
            bundle.classLoader = BannersFragmentArgs::class.java.classLoader
            val __CategoryId : String
            if (bundle.containsKey("CategoryId")) {
                // A present key with a null value raises IllegalArgumentException; only a missing
                // key falls back to "-1".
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
            return BannersFragmentArgs(__CategoryId, __CategoryName)
        }
    }
}
