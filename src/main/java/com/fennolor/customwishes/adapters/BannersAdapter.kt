/*
 * A RecyclerView list adapter shows a mixed list of banner rows and native ad rows, picking each
 * row's layout from the runtime type of its item. Banner rows check favListIds to show a filled or
 * outline heart, and their click handlers pass taps on to categoryInterface. updateIt rebuilds
 * favListIds from Favorite records and redraws every row. A heart tap asks categoryInterface to
 * toggle the like, and changes favListIds and redraws that row only when the callback reports
 * success.
 */
package com.fennolor.customwishes.adapters

import android.util.Log
import android.view.LayoutInflater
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
import com.fennolor.customwishes.databinding.RowSingleBannerBinding
import com.fennolor.customwishes.models.SingleNativeAds

class BannersAdapter() : ListAdapter<BaseCategory, RecyclerView.ViewHolder>(DiffsCallBacks.DIFF_CALLBACK) {
    var categoryInterface: BannerInterface? = null
    private var favList = listOf<Favorite>()
    /**
     * Banner ids currently shown as favorites; updateIt refills it and a successful heart toggle
     * changes it.
     */
    val favListIds = mutableListOf<Int>()
    val TAG: String = "BannersAdapter"

    /**
     * Any item that is not a SingleNativeAds gets the BANNER type, and setdata later casts that
     * item to BannerData.
     */
    override fun getItemViewType(position: Int): Int {
        val dataItem =  getItem(position)
        return if (dataItem is SingleNativeAds) {
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE
        }else{
            Constants.BANNER
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                val binding: AdUnifiedBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.ad_unified, viewGroup, false)
                return UnifiedNativeAdViewHolder(binding)
            }
            Constants.BANNER -> {
                val binding: RowSingleBannerBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.row_single_banner, viewGroup, false)
                return BannerViewHolder(binding)
            }
            else -> {
                val binding: RowSingleBannerBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.row_single_banner, viewGroup, false)
                return BannerViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // View types other than the two handled here are not bound.
       when (getItemViewType(position)){
           Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> {
               populateNativeAdView(getItem(position) as SingleNativeAds, (holder as UnifiedNativeAdViewHolder).adView)
           }
           Constants.BANNER -> (holder as BannerViewHolder).setdata(position)
       }
    }

    inner class BannerViewHolder(val rootView: RowSingleBannerBinding) :
        RecyclerView.ViewHolder(rootView.root) {

        init {
            rootView.root.setOnClickListener {
                // During removal or a pending layout adapterPosition is NO_POSITION (-1), and
                // getItem(-1) would throw, so the tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // onFrameClick runs first, then onBannerClick with the image and id as strings; a
                // null image or id becomes the text "null" through the string template.
                categoryInterface
                    ?.onFrameClick(
                        getItem(adapterPosition) as BannerData
                    )

                categoryInterface
                    ?.onBannerClick(
                        "${(getItem(adapterPosition) as BannerData).image}",
                        "${(getItem(adapterPosition) as BannerData).id}"
                    )
            }
            rootView.ivFavorite.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val dataItem  =  (getItem(adapterPosition) as BannerData)
                // Throws if the banner has no id.
                val dataItemId = dataItem.id!!
                // A banner already in the set is sent as an unlike (false), any other as a like
                // (true); on failure the set and icon stay unchanged.
                if (favListIds.contains(dataItemId)){
                    categoryInterface?.onToggleLike(false ,dataItem){ isSuccess ->
                        if (!isSuccess) return@onToggleLike
                        favListIds.remove(dataItem.id!!)
                        // Only this row is redrawn, so setdata re-reads favListIds and swaps the
                        // heart icon.
                        notifyItemChanged(adapterPosition)
                    }
                }else{
                    categoryInterface?.onToggleLike(true ,dataItem){ isSuccess ->
                        if (!isSuccess) return@onToggleLike
                        favListIds.add(dataItem.id!!)
                        notifyItemChanged(adapterPosition)
                    }
                }
            }
        }

       fun setdata(position: Int){
           val dataItem =  getItem(position)
           val category = (dataItem as BannerData)
           rootView.category = category
           // For example, if favListIds holds 7, a banner with id 7 gets the filled heart and a
           // banner with id 8 gets the outline one.
           if (favListIds.contains(category.id)) {
               rootView.ivFavorite.setImageResource(R.drawable.ic_favourite_fill)
           }else{
               rootView.ivFavorite.setImageResource(R.drawable.ic_favourite)
           }
       }
    }

    fun updateIt(it: List<Favorite>) {
        favList = it
        // The set is cleared before refilling, so ids missing from the new list lose their filled
        // heart.
        favListIds.clear()
        for (item in favList){
            favListIds.add(item.imageId)
        }
        Log.d(TAG, "we got fav img $favListIds")
        // Every row is redrawn because any visible banner's favorite state may have changed.
        notifyDataSetChanged()
    }
}
