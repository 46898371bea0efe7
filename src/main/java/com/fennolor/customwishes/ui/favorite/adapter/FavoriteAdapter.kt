/*
 * Displays favorite rows in a RecyclerView, treating every submitted BaseCategory as a Favorite.
 * ListAdapter compares submitted lists with DiffsCallBacks.DIFF_CALLBACK; onCreateViewHolder
 * inflates row_single_fav into a BannerViewHolder and onBindViewHolder fills it through setData.
 * Row and heart taps are forwarded to categoryInterface with the Favorite at the current adapter
 * position.
 */
package com.fennolor.customwishes.ui.favorite.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.Constants
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.models.BaseCategory
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.DiffsCallBacks
import com.fennolor.customwishes.databinding.RowSingleFavBinding
import com.fennolor.customwishes.ui.favorite.interfaces.FavoriteInterface

class FavoriteAdapter :
    ListAdapter<BaseCategory, RecyclerView.ViewHolder>(DiffsCallBacks.DIFF_CALLBACK) {


    /**
     * Listener for row and heart taps; while it is null, the safe calls ignore every tap.
     */
    var categoryInterface: FavoriteInterface? = null
    val TAG = "FavoriteAdapter"


    // Every item uses the same view type, binding and ViewHolder.
    override fun getItemViewType(position: Int): Int {
        return Constants.FAV
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == Constants.FAV) {
            val rootView: RowSingleFavBinding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context),
                R.layout.row_single_fav, viewGroup, false
            )
            holder = BannerViewHolder(rootView)
        } else {
            val rootView: RowSingleFavBinding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context),
                R.layout.row_single_fav, viewGroup, false
            )
            holder = BannerViewHolder(rootView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Constants.FAV) {
            (holder as BannerViewHolder).setData(position)
        }
    }

    inner class BannerViewHolder(val rootView: RowSingleFavBinding) :
        RecyclerView.ViewHolder(rootView.root) {

        init {
            rootView.root.setOnClickListener {
                // Skips taps on a row no longer bound to a list position, which would otherwise
                // call getItem with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                categoryInterface?.onBannerClickWithCat(
                    getItem(
                        adapterPosition
                    ) as Favorite
                )
            }
            rootView.ivFavorite.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = getItem(adapterPosition) as Favorite
                // Always reports an unlike, since each shown row is a favorite; the row stays
                // until a new list is submitted.
                categoryInterface?.onToggleLike(false, data)
                notifyItemChanged(adapterPosition)
            }
        }

        fun setData(position: Int) {
            // Throws ClassCastException if a submitted item is not a Favorite.
            val data = getItem(position) as Favorite
            rootView.category = data
            // The heart is always drawn filled, so the notifyItemChanged after a tap redraws it
            // filled again.
            rootView.ivFavorite.setImageResource(R.drawable.ic_favourite_fill)
        }
    }


}
