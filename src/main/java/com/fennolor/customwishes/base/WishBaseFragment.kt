/*
 * Gives fragments endless-scroll paging, banner-visibility observation and an optional analytics
 * listener taken from the host. Subclasses supply the list and the view model, and
 * initScrollListener then calls loadMore when the grid nears its end, guarded by the loadMore and
 * isLoading flags. setObservers uses viewLifecycleOwner, so it must run once the view exists.
 */
package com.fennolor.customwishes.base

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.photoeditor.first.AnalyticsListener
import com.fennolor.customwishes.ui.home.HomeFragment

abstract class WishBaseFragment : Fragment() {
    /**
     * While false, scrolling never calls loadMore.
     */
    protected var loadMore: Boolean = true
    protected var isLoading = false
    protected open fun loadMore() {}
    val _TAG = "WishBaseFragment"

    abstract fun getRecyclerView(): RecyclerView
    abstract fun getViewModel(): WishBaseViewModel
    fun setObservers() {
        getViewModel().bannerShowLiveData.observe(viewLifecycleOwner, {
            Log.d(HomeFragment.TAG, "we got visibility? $it")
        })
    }

    protected fun shouldLoadMore() = loadMore

    fun initScrollListener() {
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list must use a GridLayoutManager, or this cast throws.
                val layoutManager = recyclerView.layoutManager as GridLayoutManager?
                if (shouldLoadMore()) {
                    if (!isLoading) {
                        // Fires when the last fully visible item is within two of the end: with 20
                        // items, index 18 or 19 loads the next page.
                        if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.itemCount - 2
                        ) {
                            loadMore()
                            // The flag is set after loadMore returns and nothing in this class
                            // clears it, so later scrolls skip loading until it is reset.
                            isLoading = true
                        }
                        else {
                            Log.d(_TAG, "we are showing.. ${layoutManager?.findLastCompletelyVisibleItemPosition()} and total is ${layoutManager?.itemCount}")
                        }

                    }
                    else {
                        Log.d(_TAG, "Already loading....")
                    }
                }
                else {
                    Log.d(_TAG, " No need to load....")
                }
            }
        })
    }

    var listener: AnalyticsListener? = null

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement AnalyticsListener leaves listener null instead of
            // failing the attach.
            listener = context as AnalyticsListener
        } catch (ignored: ClassCastException) {
            // the host does not implement AnalyticsListener
        }
    }
}
