/*
 * Shows one category's banners in a two-column grid that loads page by page, lets logged-in users
 * like or unlike banners, and splices native ads into the list. onCreate reads the category id
 * from the arguments, and onCreateView builds the grid and the adapter callbacks. onViewCreated
 * then creates the view model, wires its LiveData observers and requests page 1. Each new page is
 * appended to categories, and a fresh copy of that list is sent to the adapter after every change.
 * Configuration from the view model decides whether ads are requested once the first page arrives.
 */
package com.fennolor.customwishes.ui.products

import android.content.Intent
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
import com.fennolor.customwishes.adapters.BannersAdapter
import com.fennolor.customwishes.base.WishBaseFragment
import com.fennolor.customwishes.base.WishBaseViewModel
import com.fennolor.customwishes.custom.BannerSpacesItemDecoration
import com.fennolor.customwishes.databinding.BannerFragmentBinding
import com.fennolor.customwishes.models.SingleNativeAds
import com.fennolor.customwishes.photoeditor.first.CategoriesImage
import com.fennolor.customwishes.pro.services.SharedPrefUtils
import com.fennolor.customwishes.ui.home.HomeFragment
import com.fennolor.customwishes.ui.upgrade.SignUpFragment
import com.fennolor.customwishes.ui.upgrade.SignUpInterface
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class BannerFragment : WishBaseFragment() {

    private lateinit var bannerBinding: BannerFragmentBinding
    internal lateinit var viewModel: BannerViewModel
    var catAdapter: BannersAdapter = BannersAdapter()
    /**
     * Running list of every page's banners plus any inserted ad entries; the adapter only ever
     * receives copies of it.
     */
    var categories = mutableListOf<BaseCategory>()
    val TAG = "BannerFragment"
    /**
     * onToggleLike parses this with toInt, so liking works only when it holds digits.
     */
    var categoryId = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "cat" argument leaves the id empty.
            categoryId = it.getString("cat") ?: ""


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

         bannerBinding =
            DataBindingUtil.inflate(inflater, R.layout.banner_fragment, container, false)
        val layoutManager = GridLayoutManager(context, 2)

        // Ads take a full row and banners half of one, so a page of four banners fills two rows
        // and an ad at index 4 fills the third.
        layoutManager.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (catAdapter.getItemViewType(position)) {
                    Constants.MENU_ITEM_VIEW_TYPE -> 1
                    Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> 2
                    else -> 1
                }
            }
        }
        bannerBinding.rvBanners.layoutManager = layoutManager
        val spacingInPixels = AndroidUtilities.dp(8f)
        // The lambda reads bannerAdded each time it is invoked, so the decoration sees the flag
        // once insertAdsInMenuItems sets it.
        bannerBinding.rvBanners.addItemDecoration(
            BannerSpacesItemDecoration(
                2,
                spacingInPixels,
                true
            ) {

                bannerAdded
            }
        )
        bannerBinding.rvBanners.adapter = catAdapter
        catAdapter.categoryInterface = object : BannerInterface {
            override fun onBannerClick(data: String, bannerId : String) {

                // Opens the image screen for the tapped banner with request code 100, passing the
                // category id, the banner id and the banner's data string.
                startActivityForResult(Intent(context!!, CategoriesImage::class.java).apply {
                    putExtra("cat_id", categoryId)
                    putExtra("id", bannerId)
                    putExtra("URL", data)
                }, 100)
            }

            override fun onToggleLike(
                isLike: Boolean,
                banner: BannerData,
                callBack: (Boolean) -> Unit
            ) {

                // Liking needs a login. Without one, a sign-up dialog opens and the callback reports
                // false: nothing is liked until the heart is tapped again after sign-up.
                if (SharedPrefUtils.getBooleanData(context!!, Constants.IS_LOGIN)) {
                    if (isLike) {
                        // The Favorite is built from the banner's id, thumb and image with 0 as
                        // its first value; the unlike branch builds an identical one for delete.
                        viewModel.insert(
                            Favorite(
                                0,
                                banner.id!!,
                                categoryId.toInt(),
                                banner.thumb!!,
                                banner.image!!,
                                favType = Constants.FAV_BANNER
                            )
                        )
                        // The callback reports success as soon as insert returns, without waiting
                        // on any result from the view model.
                        callBack(true)

                    } else {
                        viewModel.delete(
                            Favorite(
                                0,
                                banner.id!!,
                                categoryId.toInt(),
                                banner.thumb!!,
                                banner.image!!,
                                favType = Constants.FAV_BANNER
                            )
                        )
                        callBack(true)
                    }
                } else {
                    // onGetData only forwards the details to callStoreUser; the login flag is
                    // saved later, by the signUpdata observer.
                    SignUpFragment().apply {
                        myInterface = object : SignUpInterface {
                            override fun onGetData(name: String, email: String, phone: String) {
                                viewModel.callStoreUser(
                                    name,
                                    email,
                                    phone
                                )
                                callBack(false)

                            }

                            override fun onDidDismiss() {
                                callBack(false)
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
        Log.d(TAG, " we got category id $categoryId")

        val application =
            requireActivity().application as CustomApplication
        val wordViewModelFactory = WordViewModelFactory(application.repository)

        // onCreateView's callbacks use viewModel, and they depend on this assignment having
        // happened first.
        viewModel = wordViewModelFactory.create(BannerViewModel::class.java)
        viewModel.progressShow.observe(
            viewLifecycleOwner
        ) {
            Log.d(TAG, "let's show progress ? $it")
            bannerBinding.pbLoading.visibility = when (it) {

                true -> View.VISIBLE
                false -> View.GONE
            }
        }



        viewModel.bannerData.observe(viewLifecycleOwner) {

            Log.d(TAG, "we got data ")
                // Only a page numbered above the last appended one is added, which drops repeat
                // deliveries. Example: pageTracker is -1 and page 1 arrives, so it is appended and
                // pageTracker becomes 1; page 1 arriving again is skipped, and page 2 is appended.
                if (this.pageTracker != it.content.currentPage) {
                    if (this.pageTracker < it.content.currentPage!!) {
                        this.pageTracker = it.content.currentPage!!
                        Log.d(
                            HomeFragment.TAG,
                            "we got current Page : ${it.content.currentPage}:and ${this.pageTracker}"
                        )

                        catAdapter.updateIt(it.favList ?: listOf())
                        categories.addAll(it.content.data)
                        catAdapter.submitList(ArrayList(categories))
                        // Ads are requested only while handling page 1, and only if configuration
                        // has already arrived with ads enabled. If the configuration comes later,
                        // no ads are loaded.
                        if (this.pageTracker == 1 && gotConfig && shouldLoadNativeAds) {
                            if (categories.size >= 4)
                                loadNativeAds(1)
                        }
                        // The empty view is only ever shown here, never hidden again.
                        if (categories.size == 0) {
                            bannerBinding.tvEmptyView.visibility = View.VISIBLE
                        }

                    }
                }
                // Paging stops once the current page equals the last page; isLoading is cleared on
                // every delivery, including skipped repeats.
                if (it.content.currentPage == it.content.lastPage) {
                    loadMore = false
                }
                isLoading = false

        }

        viewModel.configurationData.observe(viewLifecycleOwner) {
            // Only the exact string "1" enables ads.
            this.shouldLoadNativeAds = it.showNativeAds == "1"
            gotConfig = true
        }


        viewModel.allFavorites.observe(viewLifecycleOwner) { favorites ->
            // Update the cached copy of the favourites in the adapter.
            favorites?.let { catAdapter.updateIt(it) }

        }
        viewModel.signUpdata.observe(viewLifecycleOwner) {
            if (it != null) {
                // The login flag is stored, and the user told so, only when the sign-up status is 1.
                if (it.status != null && it.status == 1) {
                    SharedPrefUtils.saveData(requireContext(), Constants.IS_LOGIN, true)
                    Toast.makeText(
                        requireContext(),
                        "Thanks for the information! Now you can favorite your picture",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }





        // The base-class observers are set before the first page is requested; the scroll listener
        // is attached last.
        setObservers()
        viewModel.getBanners(categoryId, this.currentPageForCategory)
        initScrollListener()
    }

    var currentPageForCategory: Int = 1
    /**
     * The page number is incremented before it is requested; the pageTracker check in the
     * bannerData observer ignores any page already appended.
     */
    override fun loadMore() {
        currentPageForCategory++
        viewModel.getBanners(categoryId, this.currentPageForCategory)
    }

    override fun getViewModel(): WishBaseViewModel = viewModel
    override fun getRecyclerView(): RecyclerView {
        return bannerBinding.rvBanners
    }

    var gotConfig = false
    var shouldLoadNativeAds = false
    /**
     * -1 means no page has been appended yet.
     */
    var pageTracker: Int = -1

    companion object {
        /**
         * Creates a fragment showing the banners of the given category.
         */
        @JvmStatic
        fun newInstance(catId: String): BannerFragment {
            return BannerFragment().apply {
                arguments = Bundle().apply {
                    putString("cat", catId)
                }
            }
        }
    }


    /**
     * NATIVE ADDS LOADING AREA
     */
    lateinit var adLoader: AdLoader

    /**
     * Loaded ads build up here and are never removed, so every call to insertAdsInMenuItems
     * inserts all of them.
     */
    private val mNativeAds: MutableList<NativeAd> = ArrayList()
    private fun loadNativeAds(len: Int) {

        // Asking for zero ads returns without building a loader.
        if (len == 0) return
        val builder = AdLoader.Builder(
            context, getString(R.string.ad_unit_id)
        )
        // Each loaded ad is stored, and insertion waits until the loader has finished, so one
        // insertion covers the whole batch.
        builder.forNativeAd { nativeAd ->
            mNativeAds.add(nativeAd)
            if (!adLoader.isLoading) {
                insertAdsInMenuItems(len)
            }
        }
        adLoader = builder.withAdListener(object : AdListener() {
            // A failure also triggers insertion once loading ends, using whatever ads did arrive.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.")
                if (!adLoader.isLoading) {
                    insertAdsInMenuItems(len)
                }
            }
        }).build()
        adLoader.loadAds(AdRequest.Builder().build(), len)
    }


    /**
     * The list is resubmitted only when at least one ad is stored and categories has five or more
     * items.
     */
    fun insertAdsInMenuItems(len: Int) {
        if (mNativeAds.size <= 0) {
            return
        }
        // The first ad goes at index 4 and each later ad five places further on. Example: with two
        // ads, they land at indexes 4 and 9, giving four banners, an ad, four banners, then an ad.
        var offset = 4
        // Only the first offset is compared with the size, so a list of exactly four items gets no
        // ad.
        if (offset >= categories.size) {
            return
        }

        for (ad in mNativeAds) {
            categories.add(offset, SingleNativeAds(ad))

            offset += 5
        }
        // The spacing decoration reads this flag through its lambda.
        bannerAdded = true
        catAdapter.submitList(ArrayList(categories))
    }

    var bannerAdded = false
}
