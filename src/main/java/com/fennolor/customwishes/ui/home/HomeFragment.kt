/*
 * Shows a two-column grid with upcoming items first, then an "All Categories" header row and
 * category pages that load one after another. It also applies config-driven banner visibility and
 * an optional message dialog. onCreateView builds the grid and the click handlers, and
 * onActivityCreated creates HomeViewModel, observes its LiveData and requests config, the upcoming
 * list and category page 1. Each observer merges its result into the shared categories list and
 * submits a fresh copy to catAdapter. The counters currentPageForUpcoming, pageTracker and
 * totalUpcoming reject repeated deliveries, and search results or taps navigate to the banners
 * screen.
 */
package com.fennolor.customwishes.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.Constants
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.BaseCategory
import com.elvizo.apis.models.SingleCategory
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.R
import com.fennolor.customwishes.adapters.CategoriesAdapter
import com.fennolor.customwishes.adapters.CategoryInterface
import com.fennolor.customwishes.base.WishBaseFragment
import com.fennolor.customwishes.base.WishBaseViewModel
import com.fennolor.customwishes.custom.SpacesItemDecoration
import com.fennolor.customwishes.databinding.FragmentHomeBinding
import com.fennolor.customwishes.photoeditor.first.CategoriesImage
import com.fennolor.customwishes.ui.share.SearchActivity

class HomeFragment : WishBaseFragment() {

    /**
     * Assigned in onActivityCreated, so getViewModel or the observers' callbacks touching it
     * earlier throw UninitializedPropertyAccessException.
     */
    private lateinit var homeViewModel: HomeViewModel
    lateinit var binding: FragmentHomeBinding

    /**
     * One adapter instance for the fragment's life; the span lookup reads its view types, so both
     * must agree on the same list.
     */
    var catAdapter = CategoriesAdapter()
    /**
     * Holds upcoming items at the head and accumulated category pages after them; every change is
     * submitted to the adapter as a new ArrayList copy, never this live list.
     */
    var categories: MutableList<BaseCategory> = ArrayList()

    /**
     * Stores the size of the last upcoming list added, not a page; -1 means none yet, and a
     * delivery of the same size is ignored.
     */
    var currentPageForUpcoming = -1
    /**
     * Next category page to request; starts at 1, grows in loadMore and is reused by the retry
     * button.
     */
    var currentPageForCategory = 1
    /**
     * Highest category page accepted so far; -1 lets page 1 pass the first check.
     */
    var pageTracker = -1
    /**
     * Read lazily by the item decoration lambda, so spacing follows the upcoming count after it
     * changes from 0.
     */
    var totalUpcoming = 0

    /**
     * Matched in onActivityResult to recognise a returning search.
     */
    val SEARCH_REQUEST_CODE = 1200

    companion object {
        val TAG = "HomeFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)

        val manager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Ads, upcoming rows and the header take the whole row, all others one column
                    return when (catAdapter.getItemViewType(position)) {
                        Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> 2
                        Constants.MENU_ITEM_UPCOMING -> 2
                        Constants.MENU_HEADER_ITEM_VIEW_TYPE -> 2
                        else -> 1
                    }
                }
            }
        }

        binding.apply {
            rlCategories.apply {
                layoutManager = manager
                val largePadding = AndroidUtilities.dp(8f)
                // The lambda is evaluated each time decorations are computed, so it sees
                // totalUpcoming after the upcoming list arrives.
                addItemDecoration(
                    SpacesItemDecoration(
                        2,
                        largePadding,
                        true
                    ) { totalUpcoming }
                )
                adapter = catAdapter.apply {
                    categoryInterface = object : CategoryInterface {
                        override fun onCategoryClick(categoryId: String, categoryName: String) {
                            val direction = HomeFragmentDirections.actionNavHomeToBannersFragment(
                                categoryId,
                                categoryName
                            )
                            // Navigates only while still on nav_home, so a second quick tap after
                            // leaving home does not run the home action from another destination.
                            NavHostFragment.findNavController(this@HomeFragment)
                                .currentDestination?.let {
                                    if (it.id == R.id.nav_home) {
                                        NavHostFragment.findNavController(this@HomeFragment)
                                            .navigate(direction)
                                    }
                                }
                        }
                    }
                    bannerInterface = object : BannerInterface {
                        override fun onBannerClickWithCat(data: String, categoryId: String, bannerId: String) {
                            // The !! throws if the fragment is detached when the banner is tapped.
                            val intent = Intent(this@HomeFragment.context!!, CategoriesImage::class.java)
                            intent.putExtra("cat_id", categoryId)
                            intent.putExtra("URL", data)
                            intent.putExtra("id", bannerId)
                            startActivityForResult(intent, 100)
                        }

                        override fun onFavClick() {}
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Valid only after onActivityCreated has assigned homeViewModel.
     */
    override fun getViewModel(): WishBaseViewModel {
        return homeViewModel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        binding.viewModel = homeViewModel

        homeViewModel.progressShow.observe(viewLifecycleOwner, {
            Log.d(TAG, "let's show progress ? $it  and $currentPageForCategory")
            binding.pbLoading.visibility = when (it) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        })

        homeViewModel.errorShowData.observe(viewLifecycleOwner, {
            showNoInternetDialog(it.message)
        })

        homeViewModel.configData.observe(viewLifecycleOwner, {
            Log.d(TAG, "we got config $it")
            // Flags arrive as strings; only "1" turns banner ads on.
            val shouldShowAdd = it.content?.showBannerAds == "1"
            // Throws if the config has no content, before the banner visibility is set.
            AndroidUtilities.config = it.content!!
            homeViewModel.setBannerVisibility(shouldShowAdd)
            // The message is skipped when the config names this app version (48)
            if (it.content?.showMessage == "1" && it.content?.appVersion != 48.toString()) {
                showDialogsWith(
                    it.content?.messageTitle, it.content?.messageText,
                    it.content?.messageButtonText, it.content?.messageButtonLink
                )
            }
        })

        homeViewModel.upcomingData.observe(viewLifecycleOwner, {
            Log.d(TAG, "we got upcoming data ${it.content?.size}")
            when (it.status) {
                // Only status 1 is handled. The upcoming list goes in at index 0, so it stays
                // ahead of the header and categories whichever result is observed first; e.g. 3
                // upcoming added to a header plus 10 categories give 14 entries with upcoming at 0
                // to 2 and totalUpcoming 3.
                1 -> if (currentPageForUpcoming != it.content?.size) {
                    it.content?.let { list ->
                        categories.addAll(0, list)
                        Log.d(
                            TAG,
                            "we added the upcoming and not total size is : ${categories.size}"
                        )
                        catAdapter.submitList(ArrayList(categories))
                        currentPageForUpcoming = list.size
                        totalUpcoming = currentPageForUpcoming

                    }
                }
            }
        })

        homeViewModel.categoryData.observe(viewLifecycleOwner, {
            // Accepts only a page above pageTracker, so a redelivered page is dropped. For
            // example, with pageTracker -1 page 1 passes, and a second page 1 fails 1 < 1. The !!
            // throws if currentPage is null.
            if (pageTracker != it.content.currentPage && pageTracker < it.content.currentPage!!) {
                pageTracker = it.content.currentPage
                Log.d(TAG, "we got current Page : ${it.content.currentPage}:and $pageTracker")
                if (pageTracker == 1) {
                    // Inserts a synthetic header with id -1 at the front of page 1's own data
                    // list, so it lands before the first categories but after any upcoming items.
                    it.content.data!!.add(0, SingleCategory().also { category ->
                        category.showHeader = true
                        category.id = -1
                        category.name = "All Categories"
                    })
                    Log.d(TAG, "we got data : ${it.content.data}")

                }
                categories.addAll(it.content.data!!)
                catAdapter.submitList(ArrayList(categories))
                // Clearing isLoading lets the next scroll request more; loadMore turns off once
                // currentPage equals total, e.g. page 3 of total 3.
                isLoading = false
                if (it.content.currentPage == it.content.total) {
                    loadMore = false
                }
            } else {
                Log.d(
                    TAG,
                    "we got condition wrong with ${pageTracker} and ${it.content.currentPage}"
                )
            }
        })
        // Observers are attached before the three requests are issued; the requests do not depend
        // on each other.
        setObservers()
        homeViewModel.getConfig()
        homeViewModel.getUpcomingList()
        homeViewModel.getCategories(currentPageForCategory)
        initScrollListener()
    }

    private fun showDialogsWith(
        messageTitle: String?,
        messageText: String?,
        messageButtonText: String?,
        messageButtonLink: String?
    ) {
        // Shows nothing unless title, text, button text and link are all present; the button
        // dismisses, then opens the link with ACTION_VIEW.
        if (messageTitle != null && messageText != null && messageButtonText != null && messageButtonLink != null) {
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    R.style.AlertDialogCustom
                )
            ).setTitle(messageTitle).setMessage(messageText)
                .setPositiveButton(messageButtonText) { dialog, _ ->
                    dialog?.dismiss()
                    val implicitIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(messageButtonLink))
                    startActivity(implicitIntent)
                }.create().show()
        }
    }

    private fun showNoInternetDialog(messageText: String?) {
        // A null message shows no dialog.
        if (messageText != null) {
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    R.style.AlertDialogCustom
                )
            ).setTitle(R.string.app_name).setMessage(messageText)
                .setPositiveButton(R.string.label_retry) { dialog, _ ->
                    dialog?.dismiss()
                    // Retry re-requests only the current category page, not the config or upcoming
                    // list.
                    homeViewModel.getCategories(currentPageForCategory)
                }.create().show()
        }
    }

    /**
     * Unlike the category click, this navigates without checking the current destination.
     */
    fun goToCategories() {
        val action = HomeFragmentDirections.actionNavHomeToNavCategory()
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(action)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.rlCategories
    }

    override fun loadMore() {
        // Increments before requesting, e.g. after page 1 this asks for page 2; a failed request
        // leaves the counter at 2 for retry.
        currentPageForCategory += 1
        homeViewModel.getCategories(currentPageForCategory)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for search; the ads item opens the pro app link and then still falls
        // through to super.
        if (item.itemId == R.id.search_only) {
            startActivityForResult(
                Intent(requireActivity(), SearchActivity::class.java),
                SEARCH_REQUEST_CODE
            )
            return true
        }
        if(item.itemId == R.id.menu_ads){
            removeAds()
        }
        return super.onOptionsItemSelected(item)
    }


    private fun removeAds() {
        val proAppUrl = getString(R.string.share_pro_app_url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(proAppUrl))
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful search with both id and name extras navigates to the banners screen;
        // all other results go straight to super.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val id = data?.getStringExtra("id")
            val name = data?.getStringExtra("name")
            if (id != null && name != null) {
                val action = HomeFragmentDirections.actionNavHomeToBannersFragment(
                    id,
                    name
                )
                NavHostFragment.findNavController(this).navigate(action)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.only_search, menu)
        val item: MenuItem = menu.findItem(R.id.menu_ads)
        // The ads item uses an action view, whose clicks do not reach onOptionsItemSelected, so it
        // needs its own listener.
        item.actionView.setOnClickListener { view: View? ->
            removeAds()
        }
    }
}
