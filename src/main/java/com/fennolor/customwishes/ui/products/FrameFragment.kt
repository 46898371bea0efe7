/*
 * Shows a two-column grid of frames for one category, pages through them with BannerViewModel, and
 * can place native ads in the list. onCreate reads the category id from the arguments.
 * onCreateView sets up the grid, the spacing and the adapter callbacks. onViewCreated builds the
 * view model, subscribes to its LiveData, asks for page 1 and starts the scroll listener. Each
 * page that arrives is appended to `categories`, and a copy of that list goes to the adapter.
 * After the first page, one native ad may be loaded and spliced into the same list, and
 * `bannerAdded` tells the item decoration that ads are present.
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
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.R
import com.fennolor.customwishes.adapters.FramesAdapter
import com.fennolor.customwishes.base.WishBaseFragment
import com.fennolor.customwishes.base.WishBaseViewModel
import com.fennolor.customwishes.custom.BannerSpacesItemDecoration
import com.fennolor.customwishes.databinding.BannerFragmentBinding
import com.fennolor.customwishes.frames.FrameImageActivity
import com.fennolor.customwishes.models.SingleNativeAds
import com.fennolor.customwishes.pro.services.SharedPrefUtils
import com.fennolor.customwishes.ui.home.HomeFragment
import com.fennolor.customwishes.ui.upgrade.SignUpFragment
import com.fennolor.customwishes.ui.upgrade.SignUpInterface

class FrameFragment : WishBaseFragment() {

    /**
     * Built in loadNativeAds just before loadAds is called, so it is set by the time the ad
     * callbacks read isLoading.
     */
    lateinit var adLoader: AdLoader
    /**
     * Becomes true once ads are inserted. The decoration reads it through a lambda, so it sees the
     * change made after it was built.
     */
    var bannerAdded: Boolean = false
    private lateinit var bannerBinding: BannerFragmentBinding
    /**
     * Set by the configuration observer. Both flags are checked only when page 1 arrives, so a
     * configuration that arrives later loads no ads.
     */
    var gotConfig = false
    var shouldLoadNativeAds = false

    private lateinit var viewModel: BannerViewModel
    var catAdapter = FramesAdapter()
    /**
     * Holds every loaded page plus any ad rows. The adapter always receives a fresh ArrayList
     * copy, so each submit hands it a new list instance.
     */
    var categories: MutableList<BaseCategory> = ArrayList()

    val TAG: String = "FrameFragment"
    /**
     * Stays empty when the "cat" argument is missing. It must be a decimal integer string for the
     * favorite toggle, which calls toInt on it.
     */
    var categoryId: String = ""

    private val mNativeAds: MutableList<NativeAd> = mutableListOf()
    /**
     * Starts at 1 for the first request, and loadMore raises it before each later request.
     */
    var currentPageForCategory = 1

    /**
     * Starts at -1 so that the first delivered page always counts as new.
     */
    var pageTracker: Int = -1
    val gson = Gson()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getString("cat") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        bannerBinding = DataBindingUtil.inflate(inflater, R.layout.banner_fragment, container, false)
        val layoutManager = GridLayoutManager(context, 2)
        // Ad rows span both columns
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // Frame rows take one of the two columns. Ad rows take both, so an ad fills a
                // whole row.
                return when (catAdapter.getItemViewType(position)){
                    Constants.MENU_ITEM_VIEW_TYPE -> 1
                    Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> 2

                    else -> 1
                }
            }
        }

        bannerBinding.rvBanners.layoutManager = layoutManager

        val spanCount = 2
        val spacing = AndroidUtilities.dp(8f)
        val includeEdge = true
        // Spacing uses the same span count of 2 as the layout manager. The last argument is a
        // lambda, so the current value of bannerAdded is read each time the decoration asks.
        bannerBinding.rvBanners.addItemDecoration(
            BannerSpacesItemDecoration(
                spanCount,
                spacing,
                includeEdge
            ){ bannerAdded }
        )

        bannerBinding.rvBanners.adapter = catAdapter


        catAdapter.categoryInterface = object : BannerInterface{
            override fun onPremiumClicked() {
                val upgradeDialog = UpgradeFragment()
                upgradeDialog.setUpgradeDialogInterface(object : UpgradeDialogInterface {
                    override fun onCancelClicked() {
                        Log.d(TAG, "cancelled clicked")
                    }

                    override fun onBuyNowClicked() {
                        // Opens the URL from the string resource with ACTION_VIEW, so the system
                        // picks the app that handles it.
                        val url = getString(R.string.share_pro_app_url)
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        startActivity(i)
                    }

                })
                upgradeDialog.show(childFragmentManager, "dialog")
            }

            override fun onFrameClick(data: BannerData) {

                // Reports the frame id with the "Frame" label through the listener, if one is set,
                // before the editor opens.
                listener?.requestForAddEvent(data.id.toString(), "Frame")

                // The frame travels as a Gson JSON string in the "data" extra, so the receiving
                // activity must parse it back as BannerData. Request code 100 is used.
                val jsonInString = Gson().toJson(data, BannerData::class.java)
                val newIntent =
                    Intent(context!!, FrameImageActivity::class.java)
                newIntent.putExtra("data", jsonInString)
                newIntent.putExtra("cat_id", categoryId)
                startActivityForResult(newIntent, 100)
            }

            override fun onToggleLike(isLike: Boolean, banner: BannerData, callBack: (Boolean) -> Unit) {
                val bannerJson = gson.toJson(banner, BannerData::class.java)

                val context = this@FrameFragment.context!!
                // Only a user with the IS_LOGIN flag can change favorites. Otherwise the sign-up
                // dialog opens, and the callback gets false both when the user submits and when
                // the dialog is dismissed.
                if (SharedPrefUtils.getBooleanData(context, Constants.IS_LOGIN)){
                    // Insert and delete build the same Favorite. The `!!` on id, thumb and image
                    // throw if the banner lacks any of them.
                    if (isLike) viewModel.insert(
                        Favorite(
                            0,
                            banner.id!!,
                            categoryId.toInt(),
                            banner.thumb!!,
                            banner.image!!,
                            0,
                            Constants.FAV_FRAME,
                            bannerJson

                        )
                    ) else {
                        viewModel.delete(
                            Favorite(
                                0,
                                banner.id!!,
                                categoryId.toInt(),
                                banner.thumb!!,
                                banner.image!!,
                                0,
                                Constants.FAV_FRAME,
                                bannerJson

                            )
                        )
                    }
                    // Reports true as soon as the insert or delete has been requested from the
                    // view model.
                    callBack(true)
                }else{
                    val frag = SignUpFragment()
                    frag.myInterface = object : SignUpInterface {
                        override fun onGetData(name: String, email: String, phone: String) {
                            // The result of this call comes back through the signUpdata observer,
                            // which sets the login flag only on status 1. The user then has to tap
                            // like again.
                            viewModel.callStoreUser(name, email, phone)
                            callBack(false)
                        }

                        override fun onDidDismiss() {
                            callBack(false)
                        }

                    }
                    frag.show(childFragmentManager, SignUpFragment.TAG)
                }
            }

        }

        return bannerBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, " we got category id $categoryId")
        // The factory's create is called directly here, not through a ViewModelProvider.
        val repo = (requireActivity().application as CustomApplication).repository
        val viewModelFactory = WordViewModelFactory(repo)

        viewModel = viewModelFactory.create(BannerViewModel::class.java)

        viewModel.progressShow?.observe(viewLifecycleOwner){
            Log.d(TAG, "let's show progress ? $it")
            bannerBinding.pbLoading.visibility = when(it) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        viewModel.bannerData?.observe(viewLifecycleOwner){

            Log.d(TAG, "we got data ")

            // Skips pages that are not newer than the last one applied, so a page delivered again
            // is not appended twice. For example, with pageTracker 1, page 1 again is ignored and
            // page 2 is appended. The `!!` throws if currentPage is null.
            if (pageTracker != it.content.currentPage && pageTracker < it.content.currentPage!!){
                pageTracker = it.content.currentPage
                Log.d(HomeFragment.TAG, "we got current Page : ${it.content.currentPage}:and $pageTracker")

                // Favorites reach the adapter before the new list is submitted.
                catAdapter.updateIt(it.favList.orEmpty())

                categories.addAll(it.content.data)
                catAdapter.submitList(ArrayList(categories))

                // Ads and the empty view are handled only on the first page.
                if (pageTracker == 1) {
                    if (gotConfig && shouldLoadNativeAds) {
                        if (categories.size >= 4) {
                            // Asks for a single ad.
                            loadNativeAds(1)
                        }
                    }
                    // The empty view is shown only when the first page brings no items.
                    if (categories.size == 0) {
                            bannerBinding.tvEmptyView.visibility = View.VISIBLE
                    }
                }
            }

            // On the last page loadMore is set to false, and isLoading is reset after every
            // delivery, including skipped ones.
            if (it.content.currentPage == it.content.lastPage){
                loadMore = false
            }

            isLoading = false
        }

        viewModel.configurationData?.observe(viewLifecycleOwner){
            // Native ads are enabled only when the value is exactly the string "1".
            shouldLoadNativeAds = it.showNativeAds == "1"
            gotConfig = true
        }

       viewModel.allFavorites.observe(viewLifecycleOwner){ favorites ->
            if (favorites!=null) {
                // A null favorites list is ignored, so the adapter keeps its previous favorites.
                catAdapter.updateIt(favorites)
            }
        }

        viewModel.signUpdata.observe(viewLifecycleOwner){ user ->
            user?.let {
                if (it.status == 1) {
                    val context = requireContext()
                    // The login flag is saved, and the toast shown, only when status is 1.
                    SharedPrefUtils.saveData(context, Constants.IS_LOGIN, true)
                    Toast.makeText(
                        requireContext(),
                        "Thanks for the information! Now you can favorite your picture",
                        Toast.LENGTH_LONG)
                        .show()
                }
            }
        }


        setObservers()
        // Asks for page 1. Later pages come through loadMore.
        viewModel.getFrames(categoryId, currentPageForCategory)
        initScrollListener()
    }

    override fun loadMore(){
        // The page is incremented before the request, so page 1 is followed by page 2.
        currentPageForCategory++
        viewModel.getFrames(categoryId, currentPageForCategory)
    }

    override fun getViewModel(): WishBaseViewModel {
        return viewModel
    }

    override fun getRecyclerView(): RecyclerView {
        return bannerBinding.rvBanners
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         */
        @JvmStatic
        fun newInstance(catId: String) =
            FrameFragment().apply {
                arguments = Bundle().apply {
                    putString("cat", catId)
                }
            }
    }

    /**
     * Requests `len` native ads and returns at once when `len` is 0. Both the success and the
     * failure callback wait until the loader has stopped loading and then call
     * insertAdsInMenuItems. Ads that did load are inserted even if others failed.
     */
    private fun loadNativeAds(len: Int){
        if (len == 0){
            return
        }
        val builder = AdLoader.Builder(context, getString(R.string.ad_unit_id))
        builder.forNativeAd { ad : NativeAd ->
            // A native ad loaded successfully, check if the ad loader has finished loading
            // and if so, insert the ads into the list.
            mNativeAds.add(ad)
            if (!adLoader.isLoading) {
                insertAdsInMenuItems(len)
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A native ad failed to load, check if the ad loader has finished loading
                // and if so, insert the ads into the list.
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.")
                if (!adLoader.isLoading){
                    insertAdsInMenuItems(len)
                }
            }
        })

        adLoader = builder.build()
        adLoader.loadAds(AdRequest.Builder().build(), len)

    }

    /**
     * Places each collected ad into `categories`, starting at index 4 and then every fifth index.
     * For example, with 12 items and 2 ads, ads land at 4 and 9, leaving four frames between them.
     * Nothing happens with no ads or fewer than five items.
     */
    fun insertAdsInMenuItems(len: Int) {
        if (mNativeAds.size <= 0) {
            return
        }
        var offset = 4
        if (offset >= categories.size) {
            return
        }
        val iterable: Iterator<NativeAd> = mNativeAds.listIterator()
        while (iterable.hasNext()) {
            val nativeAd = iterable.next()
            categories.add(offset, SingleNativeAds(nativeAd))
            offset += 5
        }
        // Set before the submit, so the decoration already sees ads when the new list is laid out.
        bannerAdded = true
        catAdapter.submitList(ArrayList(categories))
    }


}
