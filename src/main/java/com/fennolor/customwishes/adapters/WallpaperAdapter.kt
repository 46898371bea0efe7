/*
 * Displays a list of wallpaper banners mixed with native ad items, choosing the row layout for
 * each item by whether it is a SingleNativeAds. Ad items are handed to populateNativeAdView, and
 * banner rows bind their data, premium badge and heart icon in setData. Taps on a banner row go to
 * categoryInterface: items with isPaid equal to 1 go to onPremiumClicked, and the rest go to
 * onBannerClick or onToggleLike. The heart state comes from favListIds, which updateIt replaces
 * wholesale and the like callbacks adjust one id at a time.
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
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.BaseCategory
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.DiffsCallBacks
import com.fennolor.customwishes.databinding.AdUnifiedBinding
import com.fennolor.customwishes.databinding.RowSingleWallpaperBinding
import com.fennolor.customwishes.models.SingleNativeAds

class WallpaperAdapter : ListAdapter<BaseCategory, RecyclerView.ViewHolder>(DiffsCallBacks.DIFF_CALLBACK) {

    val TAG: String = "BannersAdapter"

    var categoryInterface: BannerInterface? = null

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a SingleNativeAds is treated as a banner, so every non-ad item must
        // be a BannerData or the casts in the holder will fail.
        return if (getItem(position) is SingleNativeAds) Constants.UNIFIED_NATIVE_AD_VIEW_TYPE else Constants.BANNER
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                UnifiedNativeAdViewHolder(DataBindingUtil.inflate<AdUnifiedBinding>(
                        LayoutInflater.from(viewGroup.context),
                        R.layout.ad_unified, viewGroup, false
                    )
                )
            }
            else -> {
                BannerViewHolder(
                    DataBindingUtil.inflate<RowSingleWallpaperBinding>(
                        LayoutInflater.from(viewGroup.context),
                        R.layout.row_single_wallpaper, viewGroup, false
                    )
                )
            }
        }
    }


    /**
     * The casts below hold because onCreateViewHolder built the holder from the same view type
     * that getItemViewType returns for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> populateNativeAdView(
                getItem(position) as SingleNativeAds,
                (holder as UnifiedNativeAdViewHolder).adView
            )
            Constants.BANNER -> (holder as BannerViewHolder).setData(position)
        }
    }

    private var favList: List<Favorite> = emptyList()
    /**
     * Image ids of the favourites; setData reads it to pick the filled or empty heart, and the
     * heart click reads it to decide between removing and adding.
     */
    val favListIds: MutableList<Int> = mutableListOf()
    /**
     * Replaces the favourite ids wholesale and rebinds the rows, so those on screen redraw their
     * heart.
     */
    fun updateIt(it: List<Favorite>) {
        favList = it
        favListIds.clear()
        favList.forEach {
            favListIds.add(it.imageId)
        }
        Log.d(TAG, "we got fav img ${favListIds}")
        notifyDataSetChanged()
    }

    inner class BannerViewHolder(val rootView: RowSingleWallpaperBinding) :
        RecyclerView.ViewHolder(rootView.root) {
        init {
            rootView.root.setOnClickListener {
                // Skips taps that arrive while the row has no adapter position, such as after its
                // item was removed but before the next layout.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val bannerState = getItem(adapterPosition)
                val category = bannerState as BannerData
                // Only isPaid equal to 1 counts as premium: the tap goes to onPremiumClicked and
                // stops, while null or any other value falls through to onBannerClick.
                if (category.isPaid != null) {
                    if (category.isPaid == 1) {
                        categoryInterface?.onPremiumClicked() ?: return@setOnClickListener
                        return@setOnClickListener
                    }
                }
                // Both arguments are sent as strings, so a null image or id arrives as the text
                // null.
                this@WallpaperAdapter.categoryInterface?.onBannerClick(
                    category.image.toString(),
                    category.id.toString()
                )
            }
            rootView.ivFavorite.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(adapterPosition)
                val image = item as BannerData
                // Premium items never toggle a favourite; the tap is routed to onPremiumClicked
                // instead.
                if (image.isPaid != null) {
                    if (image.isPaid == 1) {
                        categoryInterface?.onPremiumClicked() ?: return@setOnClickListener
                        return@setOnClickListener
                    }
                }
                // Which way to toggle comes from the local id list. The list changes only when the
                // callback reports success, so otherwise the id list and icon stay as they were.
                if (favListIds.contains(image.id!!)) {
                    // we need to remove it;
                    categoryInterface?.onToggleLike(false, image) { isSuccess ->
                        if (!isSuccess) return@onToggleLike
                        favListIds.remove(image.id!!)
                        // Redraws only this row, so setData picks up the changed id list and swaps
                        // the heart icon.
                        notifyItemChanged(adapterPosition)
                    }
                }
                else {
                    categoryInterface?.onToggleLike(true, image) { isSuccess ->
                        if (!isSuccess) return@onToggleLike
                        // it's on adding
                        favListIds.add(image.id!!.toInt())
                        notifyItemChanged(adapterPosition)
                    }
                }
            }
        }

        /**
         * Binds the BannerData at this position to the layout's category variable, then sets the
         * premium badge and heart from the item and favListIds.
         */
        fun setData(position: Int) {
            val image = getItem(position) as BannerData

            rootView.setCategory(image)
            // The badge shows only for isPaid equal to 1; a null isPaid hides it like any other
            // value.
            if (image.isPaid != null && image.isPaid == 1) {
                rootView.ivPremium.visibility = View.VISIBLE
            } else {
                rootView.ivPremium.visibility = View.GONE
            }
            if (favListIds.contains(image.id)) {
                rootView.ivFavorite.setImageResource(R.drawable.ic_favourite_fill)
            } else {
                rootView.ivFavorite.setImageResource(R.drawable.ic_favourite)
            }
        }

    }
}
