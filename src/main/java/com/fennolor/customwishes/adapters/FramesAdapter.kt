/*
 * Shows a mixed list of native ads and frame banners and passes taps to a BannerInterface
 * listener. getItemViewType sorts each item by its class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either fills the ad through populateNativeAdView or lets
 * BannerViewHolder draw the banner. Favourite state lives in favListIds: updateIt rebuilds it from
 * stored favourites, the heart toggle edits it after a successful callback, and setdata reads it
 * on every bind to pick the heart icon. For paid banners, both the row tap and the heart tap stop
 * at onPremiumClicked.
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
import com.fennolor.customwishes.databinding.RowSingleFramesBinding
import com.fennolor.customwishes.models.SingleNativeAds

/**
 * One list holds both native ad rows (SingleNativeAds) and banner rows (BannerData).
 * Any non-ad item is later cast to BannerData, so the list must hold only these two kinds.
 */
class FramesAdapter :
    ListAdapter<BaseCategory, RecyclerView.ViewHolder>(
        DiffsCallBacks.DIFF_CALLBACK
    ) {
    /**
     * Receives all row and heart taps; while it is null, taps have no effect.
     */
    var categoryInterface: BannerInterface? = null
    private var favList: List<Favorite> = listOf()
    /**
     * Ids of favourited frames, compared with BannerData.id to choose the heart icon; updateIt
     * refills it and the heart toggle adds or removes single ids.
     */
    var favListIds: ArrayList<Int?> = arrayListOf()
    val TAG = "BannersAdapter"

    /**
     * Only SingleNativeAds maps to the ad type; every other item, whatever its class, is treated
     * as a banner.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = getItem(position)
        if (obj is SingleNativeAds) {
            return Constants.UNIFIED_NATIVE_AD_VIEW_TYPE
        }
        return Constants.BANNER
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                val rowView = DataBindingUtil.inflate<AdUnifiedBinding>(
                    LayoutInflater.from(viewGroup.context),
                    R.layout.ad_unified,
                    viewGroup,
                    false
                )
                UnifiedNativeAdViewHolder(rowView)
            }
            Constants.BANNER -> {
                val rowView = DataBindingUtil.inflate<RowSingleFramesBinding>(
                    LayoutInflater.from(viewGroup.context),
                    R.layout.row_single_frames,
                    viewGroup,
                    false
                )
                BannerViewHolder(rowView)
            }
            else -> {
                val rowView = DataBindingUtil.inflate<RowSingleFramesBinding>(
                    LayoutInflater.from(viewGroup.context),
                    R.layout.row_single_frames,
                    viewGroup,
                    false
                )
                BannerViewHolder(rowView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Asks getItemViewType again for the same position, so the casts below match the holder
        // that onCreateViewHolder built for this item type.
        when (getItemViewType(position)) {
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                val currentNativeAd = getItem(position) as SingleNativeAds

                populateNativeAdView(
                    currentNativeAd,
                    (holder as UnifiedNativeAdViewHolder).adView
                )
            }
            Constants.BANNER -> {
                (holder as BannerViewHolder).setdata(position)
            }
        }
    }
    /**
     * This replaces the whole id set and rebinds the rows, so those on screen redraw their heart.
     */
    fun updateIt(it: List<Favorite>) {
        favList = it
        favListIds.clear()
        for (item in favList) {
            // A favourite's imageId is matched against a banner's id, so a favourite with imageId
            // 7 fills the heart of the banner whose id is 7.
            favListIds.add(item.imageId)
        }

        Log.d(TAG, "we got fav img $favListIds")
        notifyDataSetChanged()
    }

    inner class BannerViewHolder(val rootView: RowSingleFramesBinding) :
        RecyclerView.ViewHolder(rootView.root) {
        init {
            rootView.root.setOnClickListener {
                // A tap can arrive while the row is being removed or before layout gives it a
                // position, and getItem would then be called with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = getItem(adapterPosition) as BannerData
                if (data.isPaid() != null) {
                    if (data.isPaid() == 1) {
                        // Premium means isPaid() equals exactly 1; null or any other value counts
                        // as free. For a premium frame the handler returns here whether or not a
                        // listener is set, so onFrameClick is never reached.
                        categoryInterface?.onPremiumClicked() ?: return@setOnClickListener
                        return@setOnClickListener
                    }
                }
                categoryInterface?.onFrameClick(data)
                // Both listener calls run for a free frame; a null image becomes the text "null"
                // through the string concatenation.
                categoryInterface?.onBannerClick("" + data.image, "${data.id}")
            }

            rootView.ivFavorite.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = getItem(adapterPosition) as BannerData
                if (data.isPaid() != null) {
                    if (data.isPaid() == 1) {
                        categoryInterface?.onPremiumClicked() ?: return@setOnClickListener
                        return@setOnClickListener
                    }
                }
                // data.id must not be null here, because !! throws. Whether the id is already in
                // favListIds decides between an unlike request (false) and a like request (true).
                if (favListIds.contains(data.id!!)) {
                    // The id set and the row change only when onToggleLike reports success through
                    // this callback. Otherwise the heart icon stays as it was.
                    categoryInterface?.onToggleLike(false, data) { isSuccess ->
                        if (!isSuccess) return@onToggleLike
                        favListIds.remove(data.id!!)
                        // Rebinding the row runs setdata again, which redraws the heart from the
                        // edited id set.
                        notifyItemChanged(adapterPosition)
                    }
                } else {
                    categoryInterface?.onToggleLike(true, data) { isSuccess ->
                        if (!isSuccess) return@onToggleLike
                        favListIds.add(data.id!!)
                        notifyItemChanged(adapterPosition)
                    }
                }
            }
        }

        fun setdata(position: Int) {
            val data = getItem(position) as BannerData
            rootView.category = data
            // Uses the same premium rule as the tap handlers: the badge shows only when isPaid()
            // equals 1.
            if (data.isPaid() != null && data.isPaid() == 1) {
                rootView.ivPremium.visibility = View.VISIBLE
            } else {
                rootView.ivPremium.visibility = View.GONE
            }

            // The heart state comes only from favListIds, so any rebind shows the current state
            // without storing anything in the holder.
            if (favListIds.contains(data.id)) {
                rootView.ivFavorite.setImageResource(R.drawable.ic_favourite_fill)
            } else {
                rootView.ivFavorite.setImageResource(R.drawable.ic_favourite)
            }
        }

    }
}
