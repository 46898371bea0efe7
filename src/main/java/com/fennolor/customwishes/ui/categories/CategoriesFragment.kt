/*
 * Shows categories in a two-column grid and mixes native ads into it. Once the activity exists,
 * the view model is fetched, its configData is observed and page one is requested. Each response
 * replaces the list, is submitted to the adapter and then starts a load of one ad per four
 * categories. When loading ends, through success or failure, the loaded ads are spliced into
 * categories and the whole list is submitted again. Tapping a category navigates to the banners
 * screen with its id and name.
 */
package com.fennolor.customwishes.ui.categories

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvizo.apis.Constants
import com.elvizo.apis.models.BaseCategory
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.R
import com.fennolor.customwishes.adapters.CategoriesAdapter
import com.fennolor.customwishes.adapters.CategoryInterface
import com.fennolor.customwishes.base.WishBaseFragment
import com.fennolor.customwishes.base.WishBaseViewModel
import com.fennolor.customwishes.custom.SpacesItemDecoration
import com.fennolor.customwishes.databinding.FragmentCategoriesBinding
import com.fennolor.customwishes.models.SingleNativeAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class CategoriesFragment : WishBaseFragment() {
    private lateinit var categoriesViewModel: CategoriesViewModel
    lateinit var categoryBinding: FragmentCategoriesBinding
    var catAdapter = CategoriesAdapter()
    var categories: MutableList<BaseCategory> = mutableListOf()
    val TAG = "CategoriesFragment"
    private val mNativeAds: MutableList<NativeAd> = java.util.ArrayList()
    /**
     * Passed to getCategories in onActivityCreated; nothing here changes it, so page 1 is the only
     * page requested.
     */
    var currentPageForCategory = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        categoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_categories, container, false)

        val layoutManager = GridLayoutManager(context, 2)
        // Ad rows span both columns so each sits on its own line; menu items and any other type
        // take one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (catAdapter.getItemViewType(position)) {
                    Constants.MENU_ITEM_VIEW_TYPE -> 1
                    Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> 2
                    else -> 1
                }
            }
        }
        categoryBinding.rvCategory.layoutManager = layoutManager
        val spacingInPixels = AndroidUtilities.dp(8f)
        categoryBinding.rvCategory.addItemDecoration(
            SpacesItemDecoration(
                2, spacingInPixels, true
            )
        )
        categoryBinding.rvCategory.adapter = catAdapter
        catAdapter.categoryInterface = object : CategoryInterface {
            override fun onCategoryClick(categoryId: String, categoryName: String) {
                NavHostFragment.findNavController(this@CategoriesFragment).navigate(
                    CategoriesFragmentDirections.actionNavCategoryToBannersFragment(
                        categoryId,
                        categoryName
                    )
                )
            }
        }


        return categoryBinding.root
    }

    override fun getViewModel(): WishBaseViewModel {
        return categoriesViewModel
    }

    override fun getRecyclerView(): RecyclerView {
        return categoryBinding.rvCategory
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // The view model is created here, after onCreateView, so getViewModel must not be called
        // before this point.
        categoriesViewModel = ViewModelProvider(this).get(CategoriesViewModel::class.java)
        categoriesViewModel.configData.observe(viewLifecycleOwner, { response ->

            // Each response (the one page, again when the view comes back) is swapped in, not
            // appended. A new ArrayList is submitted, so later edits to categories don't touch the
            // list already handed over.
            categories.clear()
            categories.addAll(response.content.data)
            catAdapter.submitList(ArrayList(categories))
            // Integer division: 11 categories ask for 2 ads, and fewer than 4 ask for none.
            loadNativeAds(categories.size / 4)
        })
        setObservers()
        categoriesViewModel.getCategories(currentPageForCategory)

    }

    lateinit var adLoader: AdLoader

    private fun loadNativeAds(len: Int) {
        // Each call builds a new loader and replaces adLoader, which the callbacks read to see
        // whether more ads are still coming.
        val builder = AdLoader.Builder(context, getString(R.string.ad_unit_id))
        adLoader = builder.forNativeAd { unifiedNativeAd: NativeAd ->
            mNativeAds.add(unifiedNativeAd)
            // Called once per ad. Waiting until the loader is no longer loading lets all ads of
            // the batch be inserted in one pass.
            if (!adLoader.isLoading) {
                insertAdsInMenuItems(len)
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e(
                    "MainActivity",
                    "The previous native ad failed to load. Attempting to load another."
                )
                // A failure also ends the batch, so whatever ads did arrive are still inserted.
                if (!adLoader.isLoading) {
                    insertAdsInMenuItems(len)
                }
            }
        }).build()
        adLoader.loadAds(AdRequest.Builder().build(), len)
    }

    fun insertAdsInMenuItems(len: Int) {
        // Nothing to insert if every load failed.
        if (mNativeAds.size <= 0) {
            return
        }


        // Offsets 4, 9, 14 and so on allow for each earlier insert, so every fifth row is an ad.
        // With 8 categories and 2 ads, the ads land at 4 and 9, leaving four categories before
        // each.
        var offset = 4
        for (i in mNativeAds) {
            categories.add(offset, SingleNativeAds(i))
            offset += 5
        }
        // Inserted once: the next batch brings its own ads.
        mNativeAds.clear()

        catAdapter.submitList(ArrayList(categories))
    }


}
