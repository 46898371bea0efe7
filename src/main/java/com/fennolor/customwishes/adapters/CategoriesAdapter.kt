/*
 * Shows a mixed RecyclerView list of category rows, header rows, upcoming-content rows, native ads
 * and loading placeholders, and lets ListAdapter diff each new list through
 * DiffsCallBacks.DIFF_CALLBACK. getItemViewType maps each item's runtime type to a view-type code,
 * onCreateViewHolder inflates the matching data-binding layout for that code, and onBindViewHolder
 * casts the item back to its type to fill the holder. Clicks leave through two optional listener
 * fields, so while either is null the taps it would receive are dropped. The holders are inner
 * classes, so their click handlers read the current item with getItem(adapterPosition) instead of
 * keeping the item they were bound with.
 */
package com.fennolor.customwishes.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.Constants
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.BaseCategory
import com.elvizo.apis.models.SingleCategory
import com.elvizo.apis.models.upcoming.UpcomingContent
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.DiffsCallBacks
import com.fennolor.customwishes.custom.MyBindingAdapter
import com.fennolor.customwishes.databinding.AdUnifiedBinding
import com.fennolor.customwishes.databinding.ItemLoadingBinding
import com.fennolor.customwishes.databinding.RowSingleCategoryBinding
import com.fennolor.customwishes.databinding.RowTitleSingleCategoryBinding
import com.fennolor.customwishes.databinding.RowUpcomingCategoriesBinding
import com.fennolor.customwishes.models.SingleNativeAds

class CategoriesAdapter: ListAdapter<BaseCategory, RecyclerView.ViewHolder>(DiffsCallBacks.DIFF_CALLBACK) {
    val TAG = "CategoriesAdapter"
    /**
     * Receives taps on the two feature images of upcoming rows.
     */
    var bannerInterface : BannerInterface? = null
    /**
     * Receives taps on plain category rows and on the view-all label of upcoming rows.
     */
    var categoryInterface : CategoryInterface? = null

    /**
     * RecyclerView passes this code to onCreateViewHolder, and onBindViewHolder calls this method
     * again, so creation and binding pick the same branch for an item.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Any item that is not a native ad, upcoming content or SingleCategory falls through to
        // the loading row. A SingleCategory with showHeader set becomes the header row instead
        // of a plain category row.
        return when{
            item is SingleNativeAds -> Constants.UNIFIED_NATIVE_AD_VIEW_TYPE
            item is UpcomingContent -> Constants.MENU_ITEM_UPCOMING
            item is SingleCategory -> {
                if (item.showHeader) {
                    Constants.MENU_HEADER_ITEM_VIEW_TYPE
                } else {
                    Constants.MENU_ITEM_VIEW_TYPE
                }
            }
            else -> Constants.MENU_ITEM_LOADING
        }

    }



    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Keys must match the codes from getItemViewType. Any other value, including
        // MENU_ITEM_VIEW_TYPE, builds a plain category row.
        return when(viewType){
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                val layoutInflater = LayoutInflater.from(viewGroup.context)

                val binding = DataBindingUtil.inflate<AdUnifiedBinding>(
                    layoutInflater, R.layout.ad_unified,
                    viewGroup, false
                )

                UnifiedNativeAdViewHolder(binding)
            }
            Constants.MENU_ITEM_UPCOMING -> {
                val layoutInflater = LayoutInflater.from(viewGroup.context)

                val binding = DataBindingUtil.inflate<RowUpcomingCategoriesBinding>(
                    layoutInflater, R.layout.row_upcoming_categories,
                    viewGroup, false
                )

                UpComingViewHolder(binding)
            }
            Constants.MENU_HEADER_ITEM_VIEW_TYPE -> {
                val layoutInflater = LayoutInflater.from(viewGroup.context)

                val bindingTitle = DataBindingUtil.inflate<RowTitleSingleCategoryBinding>(
                    layoutInflater, R.layout.row_title_single_category,
                    viewGroup, false
                )

                CategoriesTitleViewHolder(bindingTitle)
            }
            Constants.MENU_ITEM_LOADING -> {
                val layoutInflater = LayoutInflater.from(viewGroup.context)

                val binding = DataBindingUtil.inflate<ItemLoadingBinding>(
                    layoutInflater, R.layout.item_loading,
                    viewGroup, false
                )

                EmptyViewHolder(binding)
            }
            else -> {
                val layoutInflater = LayoutInflater.from(viewGroup.context)

                val binding = DataBindingUtil.inflate<RowSingleCategoryBinding>(
                    layoutInflater, R.layout.row_single_category,
                    viewGroup, false
                )

                CategoriesViewHolder(binding)
            }
        }

    }

    /**
     * Switches on the view type again instead of on the holder's class, so each cast below holds
     * only while getItemViewType and onCreateViewHolder agree on the codes. Header and loading
     * rows get no data here because their layouts are fixed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            Constants.MENU_ITEM_VIEW_TYPE -> {
                val viewHolder = holder as CategoriesViewHolder
                // Setting the binding variable lets the row layout's binding expressions read the
                // category's fields.
                viewHolder.rootView.category = getItem(position) as SingleCategory
            }
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                populateNativeAdView(getItem(position) as SingleNativeAds, (holder as UnifiedNativeAdViewHolder).adView)
            }
            Constants.MENU_ITEM_UPCOMING -> {

                val  viewHolder = holder as UpComingViewHolder
                viewHolder.setData(getItem(position) as UpcomingContent)

            }
            Constants.MENU_HEADER_ITEM_VIEW_TYPE -> {
                Log.d(TAG, "We got the header item view")
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Holder for the loading row, which has nothing to refresh on bind.
     */
    inner class EmptyViewHolder(binding: ItemLoadingBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class CategoriesViewHolder(val rootView: RowSingleCategoryBinding) :
        RecyclerView.ViewHolder(rootView.root) {
        init {
            rootView.root.setOnClickListener {
                // adapterPosition is -1 while the holder has no current position, for example
                // while its item is being removed, and getItem would then have no valid index.
                if (adapterPosition > -1) {
                    // The id goes to the listener in its string form through the template.
                    categoryInterface?.onCategoryClick("${(getItem(adapterPosition) as SingleCategory).id}",(getItem(adapterPosition) as SingleCategory).name!!)
                }
            }
        }
    }

    inner class UpComingViewHolder(val rootView: RowUpcomingCategoriesBinding) :
        RecyclerView.ViewHolder(rootView.root) {

        /**
         * Runs on every bind, so a recycled holder gets its listeners and both image visibilities
         * set again, and nothing left over from its previous item stays shown.
         */
        fun setData(item: UpcomingContent) {
            rootView.tvTitleCategory.text = item.name
            rootView.tvViewAll.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                categoryInterface?.onCategoryClick("${(getItem(adapterPosition) as UpcomingContent).id}",(getItem(adapterPosition) as UpcomingContent).name!!)
            }
            // Both size branches take element 0, so feature1 is the first thumbnail whenever the
            // list is non-empty. Example: three images give thumbs 0 and 1, one image gives thumb
            // 0 and no second, and an empty or null list gives neither.
            val feature1 = item.images?.let {
                if (it.size>= 2) {
                    it.elementAt(0).thumb
                } else {
                    if (it.isNotEmpty()) {
                        it.elementAt(0).thumb
                    } else {
                        null
                    }
                }
            }
            // feature2 is set only when there are at least two images.
            val feature2 = item.images?.let {
                if (it.size>= 2) {
                    it.elementAt(1).thumb
                } else {
                    null
                }
            }
            // INVISIBLE rather than GONE keeps each image's space in the layout, so the row's
            // shape stays the same with zero, one or two images.
            if (feature1 != null) {
                rootView.ivFeature1.visibility = View.VISIBLE
                MyBindingAdapter.setImageSource(rootView.ivFeature1, feature1)
            } else {
                rootView.ivFeature1.visibility = View.INVISIBLE
            }

            if (feature2 != null) {
                rootView.ivFeature2.visibility = View.VISIBLE
                MyBindingAdapter.setImageSource(rootView.ivFeature2, feature2)
            } else {
                rootView.ivFeature2.visibility = View.INVISIBLE
            }
            // Re-reads the item at the current position and passes the first image's full image
            // (empty if null), the content id, and that image's id, all as strings.
            rootView.ivFeature1.setOnClickListener{
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                bannerInterface?.onBannerClickWithCat(
                    (getItem(adapterPosition) as UpcomingContent).images?.first()?.image?: "",
                    "${(getItem(adapterPosition) as UpcomingContent).id}",
                    "${(getItem(adapterPosition) as UpcomingContent).images?.first()?.id}"
                )
            }
            // Same as the first slot, but uses the image at index 1.
            rootView.ivFeature2.setOnClickListener{
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                bannerInterface?.onBannerClickWithCat(
                    (getItem(adapterPosition) as UpcomingContent).images?.get(1)?.image?: "",
                    "${(getItem(adapterPosition) as UpcomingContent).id}",
                    "${(getItem(adapterPosition) as UpcomingContent).images?.get(1)?.id}"
                )
            }
        }
    }

    /**
     * Holder for header rows, which bind no data.
     */
    inner class CategoriesTitleViewHolder(bindingTitle: RowTitleSingleCategoryBinding) :
        RecyclerView.ViewHolder(bindingTitle.root)
}
