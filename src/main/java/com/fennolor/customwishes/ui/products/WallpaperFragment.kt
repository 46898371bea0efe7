/*
 * Shows one category's wallpapers in a two-column grid that fetches more pages as the list scrolls
 * and can splice native ads into the list. onCreate reads the category id from the arguments.
 * onViewCreated builds the view model, observes its live data and asks for page 1, and each later
 * loadMore asks for the next page. Every bannerData emission appends to categories and submits a
 * fresh copy to the adapter, while pageTracker stops a page from being appended twice. Ads are
 * requested only while handling page 1 when the configuration has already arrived, and a heart tap
 * stores or removes a Favorite, or opens sign-up when the user is not logged in.
 */
package com.fennolor.customwishes.ui.products

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.Constants
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.BaseCategory
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.R
import com.fennolor.customwishes.adapters.WallpaperAdapter
import com.fennolor.customwishes.base.WishBaseFragment
import com.fennolor.customwishes.base.WishBaseViewModel
import com.fennolor.customwishes.custom.BannerSpacesItemDecoration
import com.fennolor.customwishes.databinding.BannerFragmentBinding
import com.fennolor.customwishes.frames.WallpaperActivity
import com.fennolor.customwishes.models.SingleNativeAds
import com.fennolor.customwishes.pro.services.SharedPrefUtils
import com.fennolor.customwishes.ui.home.HomeFragment
import com.fennolor.customwishes.ui.upgrade.SignUpFragment
import com.fennolor.customwishes.ui.upgrade.SignUpInterface
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class WallpaperFragment : WishBaseFragment() {

    private lateinit var viewModel: BannerViewModel
    /**
     * The span lookup below reads view types from this adapter, so its items and the grid's row
     * layout stay in step.
     */
    var catAdapter = WallpaperAdapter()
    /**
     * Holds every loaded item plus inserted ad rows; the adapter is always given a new ArrayList
     * copy of it, never this list itself.
     */
    var categories: MutableList<BaseCategory> = arrayListOf()
    val TAG = "BannerFragment"
    var categoryId = ""
    /**
     * Ads are appended here as they load, and insertAdsInMenuItems inserts every ad in this list
     * each time it runs.
     */
    private val mNativeAds: MutableList<NativeAd> = ArrayList()
    lateinit var adLoader: AdLoader
    /**
     * Starts at 1 and is raised by loadMore before each request.
     */
    var currentPageForCategory: Int = 1
    /**
     * Set only by the configuration observer; ads are requested only when both this and gotConfig
     * are true.
     */
    var shouldLoadNativeAds = false
    var gotConfig = false
    /**
     * Starts at -1 so that page 1 counts as newer than anything handled.
     */
    var pageTracker = -1
    /**
     * Read through a lambda by the item decoration, so it sees the current value on each layout
     * pass.
     */
    var bannerAdded = false

    private lateinit var bannerBinding: BannerFragmentBinding

    companion object {

        @JvmStatic
        fun newInstance(catId: String) =
            WallpaperFragment().apply {
                arguments = Bundle().apply {
                    // Read back under the same key in onCreate.
                    putString("cat", catId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing id becomes an empty string.
            categoryId = it.getString("cat") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        bannerBinding = DataBindingUtil.inflate(inflater, R.layout.banner_fragment, container, false)

        val layoutManager = GridLayoutManager(context,2)
        // Ad rows take both grid columns; every other type takes one.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = catAdapter.getItemViewType(position)
                if (viewType == Constants.MENU_ITEM_VIEW_TYPE) {
                    return 1
                } else if (viewType == Constants.UNIFIED_NATIVE_AD_VIEW_TYPE) {
                    // With two columns, an ad row fills a whole line instead of sitting beside a
                    // wallpaper.
                    return 2
                } else {
                    return 1
                }
            }
        }
        bannerBinding.rvBanners.layoutManager = layoutManager

        // 8dp converted to pixels for the spacing between grid cells.
        val spacingInPixels = AndroidUtilities.dp(8f)

        bannerBinding.rvBanners.addItemDecoration(BannerSpacesItemDecoration(2, spacingInPixels , true) {bannerAdded})
        bannerBinding.rvBanners.adapter = catAdapter

        catAdapter.categoryInterface = object : BannerInterface {
            override fun onBannerClick(data: String, bannerId: String) {
                // Passes the category, the banner id and its URL, and starts the activity with
                // request code 100.
                val intent = Intent(context!!, WallpaperActivity::class.java)
                intent.putExtra("cat_id", categoryId)
                intent.putExtra("id", bannerId)
                intent.putExtra("URL", data)
                startActivityForResult(intent,100)
            }

            override fun onPremiumClicked() {
                // Buy now opens the pro app URL from the string resources with ACTION_VIEW; cancel
                // only logs.
                val upgradeDialog = UpgradeFragment()
                upgradeDialog.setUpgradeDialogInterface(object : UpgradeDialogInterface {
                    override fun onCancelClicked() {
                        Log.d(TAG, "cancelled clicked")
                    }

                    override fun onBuyNowClicked() {
                        val buyNow = getString(R.string.share_pro_app_url)
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(buyNow))
                        startActivity(browserIntent)
                    }
                })
                upgradeDialog.show(childFragmentManager, "dialog")
            }

            // callBack gets true as soon as the insert or delete is handed to the view model, and
            // false on both sign-up paths; both favourite calls build the Favorite from the same
            // fields.
            override fun onToggleLike(isLike: Boolean, banner: BannerData, callBack: (Boolean) -> Unit) {

                val ctx = context!!

                // IS_LOGIN is written only by the signUpdata observer below.
                if (SharedPrefUtils.getBooleanData(ctx,Constants.IS_LOGIN)) {
                    // user is already logged in lets save data on db


                    if (isLike) {
                        // save
                        viewModel.insert(Favorite(0, banner.id!!, categoryId.toInt(),
                            banner.thumb!!, banner.image!!, favType = Constants.FAV_WALLPAPER))
                        // success callback to make change in the view
                        callBack.invoke(true)
                    } else {
                        // delete love cat
                        viewModel.delete(Favorite(0, banner.id!!, categoryId.toInt(),
                            banner.thumb!!, banner.image!!, favType = Constants.FAV_WALLPAPER))
                        // success callback to make change in the view
                        callBack.invoke(true)
                    }

                } else {
                    // not logged in, ask the user to sign up first
                    SignUpFragment().apply {
                        this.myInterface = object : SignUpInterface {
                            override fun onGetData(name: String, email: String, phone: String) {
                                // Nothing is liked yet: is_login is saved later, only when
                                // signUpdata returns status 1, and then the heart can be tapped again.
                                viewModel.callStoreUser(name, email, phone)

                                // the heart stays as it was
                                callBack.invoke(false)
                            }

                            // Closing the sign-up dialog also reports false, so the heart stays
                            // unchanged.
                            override fun onDidDismiss() {
                                callBack.invoke(false)
                            }
                        }
                    }.show(childFragmentManager, SignUpFragment.TAG)
                }

            }

        }

        return bannerBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, " we got category id " + categoryId)
        // The repository lives on the application object; the view model is built by calling the
        // factory's create directly.
        val repository = (requireActivity().application as CustomApplication).repository
        viewModel = WordViewModelFactory(repository).create(BannerViewModel::class.java)


        // true shows the progress bar, false hides it.
        viewModel.progressShow.observe(viewLifecycleOwner) { show ->

            Log.d(TAG, "let's show progress ? " + show)
            when (show) {
                true -> {
                    bannerBinding.pbLoading.visibility = View.VISIBLE
                }
                false -> {
                    bannerBinding.pbLoading.visibility = View.GONE
                }

            }

        }

        viewModel.bannerData.observe(viewLifecycleOwner) {

            Log.d(TAG, "we got data ")

            // Example: pageTracker is -1 and page 1 arrives, so it is appended and pageTracker
            // becomes 1; a second emission of page 1 is skipped because it equals the tracker, and
            // page 2 is appended because 1 < 2.
            val ourPageTracker = pageTracker

            // only handle a page newer than the last one handled
            if (it.content.currentPage == null || ourPageTracker != it.content?.currentPage) {
                if (pageTracker < it.content?.currentPage!!) {
                    pageTracker = it.content.currentPage!!
                    Log.d(
                        HomeFragment.TAG,
                        "we got current Page : " + it.content.currentPage + ":and " + pageTracker
                    )
                    // Favourites are passed in before the new items are submitted.
                    catAdapter.updateIt(it.favList ?: listOf())
                    categories.addAll(it.content.data)
                    catAdapter.submitList(arrayListOf<BaseCategory>().apply { addAll(categories) })
                    // on first load ad do
                    if (pageTracker == 1 && gotConfig && shouldLoadNativeAds) {
                        // Asks for one ad; with exactly 4 items the ad still loads, but
                        // insertAdsInMenuItems needs more than 4 items and returns without
                        // inserting it.
                        if (categories.size >= 4) {
                            loadNativeAds(1)
                        }
                    }
                    // Shows the empty view only if nothing has been loaded at all; nothing here
                    // hides it again.
                    if (categories.size == 0) {
                        bannerBinding.tvEmptyView.visibility = View.VISIBLE
                    }
                }
            }

            // Runs for every emission, including skipped repeats, so paging stops once the current
            // page equals the last page.
            if (it.content.currentPage == it.content.lastPage) {
                // last page reached, stop loading more on scroll
                loadMore = false
            }
            // hide progress
            isLoading = false
        }

        // show native ads if backend is on or not
        viewModel.configurationData.observe(viewLifecycleOwner) {
            // Only the exact string "1" turns ads on.
            shouldLoadNativeAds = it.showNativeAds == "1"
            gotConfig = true
        }

        // favorites from the local database

        viewModel.allFavorites.observe(viewLifecycleOwner) { favorites ->
            // Update the cached copy of the favourites in the adapter.
            favorites?.let { it1 -> catAdapter.updateIt(it1) }
        }

        viewModel.signUpdata.observe(viewLifecycleOwner) {
            it?.let {
                // Only status 1 marks the user logged in and says so.
                if (it.status == 1) {
                    // The heart tap must be repeated after this; nothing is favourited
                    // automatically.
                    SharedPrefUtils.saveData(requireContext(), Constants.IS_LOGIN, true)
                    Toast.makeText(
                        requireContext(),
                        "Thanks for the information! Now you can favorite your picture",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        }

        // Page 1 is requested only after every observer above is attached; then the scroll
        // listener is set up.
        setObservers()
        viewModel.getWallPapers(categoryId,currentPageForCategory)
        initScrollListener()


    }

    override fun loadMore() {
        // Example: after page 1 has been requested, this asks for page 2.
        currentPageForCategory++
        viewModel.getWallPapers(categoryId,currentPageForCategory)
    }

    override fun getViewModel(): WishBaseViewModel {
        // viewModel is lateinit and set in onViewCreated, so calling this earlier throws.
        return viewModel
    }

    override fun getRecyclerView(): RecyclerView {
        return bannerBinding.rvBanners
    }


    /**
     * len is the number of ads requested; 0 requests nothing.
     */
    private fun loadNativeAds(len: Int) {
        if(len==0) return

        adLoader = AdLoader.Builder(context, getString(R.string.ad_unit_id))
            .forNativeAd { unifiedNativeAd ->
                // A native ad loaded successfully, check if the ad loader has finished loading
                // and if so, insert the ads into the list.
                mNativeAds.add(unifiedNativeAd)
                // isLoading turns false once the whole batch has finished; with len 1 that happens
                // on the first result.
                if (!adLoader.isLoading) {
                    insertAdsInMenuItems(len)
                }
            }
            .withAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e(
                            "MainActivity", "The previous native ad failed to load. Attempting to"
                                    + " load another."
                        )
                        // A failure also ends the batch, so any ads that did load are still
                        // inserted.
                        if (!adLoader.isLoading) {
                            insertAdsInMenuItems(len)
                        }
                    }
                })
            .build()

        // Load the Native ads.
        adLoader.loadAds(AdRequest.Builder().build(), len)
    }

    fun insertAdsInMenuItems(len: Int) {
        // Nothing to insert when no ad has loaded.
        if (mNativeAds.size <= 0) {
            return
        }

        var offset: Int = 4

        // The first ad goes at index 4, so at least 5 items are needed.
        if (4 >= categories.size) {
            return
        }

        // Loop through the ads and add them to the list.
        for (i in 0 until mNativeAds.size) {
            val ad: NativeAd = mNativeAds[i]
            // Inserting shifts later items down, so adding 5 puts four wallpapers between ads:
            // with 20 items and 2 ads they land at indices 4 and 9.
            categories.add(offset, SingleNativeAds(ad = ad))
            offset += 5
        }

        // Tells the item decoration that ad rows now exist.
        bannerAdded = true

        catAdapter.submitList(arrayListOf<BaseCategory>().apply { addAll(categories) })

    }


}
