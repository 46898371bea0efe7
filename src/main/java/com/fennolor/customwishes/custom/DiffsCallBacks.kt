/*
 * Supplies DiffUtil item callbacks that list adapters use to compute minimal updates for
 * categories, banners and quotes. Category comparisons are left to BaseCategory's own isItemSame
 * and isContentSame methods. Banner and quote comparisons rely on equals alone.
 */
package com.fennolor.customwishes.custom

import androidx.recyclerview.widget.DiffUtil
import com.elvizo.apis.models.BaseCategory
import com.elvizo.apis.models.banners.BannerData
import com.elvizo.apis.models.quotes.SingleQuote

object DiffsCallBacks {
    /**
     * Identity and content checks are kept separate here, so an edited category that is still the
     * same item is dispatched as a change rather than as a removal plus an insertion.
     */
    val DIFF_CALLBACK:DiffUtil.ItemCallback<BaseCategory> =
        object:DiffUtil.ItemCallback<BaseCategory>() {
            override fun areItemsTheSame(oldItem: BaseCategory, newItem: BaseCategory): Boolean {
                return oldItem.isItemSame(newItem)
            }

            override fun areContentsTheSame(oldItem: BaseCategory, newItem: BaseCategory): Boolean {
                return oldItem.isContentSame(newItem)
            }
        }
    /**
     * Because equals decides both identity and contents, any difference makes DiffUtil treat the
     * old banner as removed and the new one as inserted, never as changed in place. Being a var,
     * this callback can be replaced at runtime.
     */
    var BANNER_CALLBACK:DiffUtil.ItemCallback<BannerData> =
        object:DiffUtil.ItemCallback<BannerData>() {
            override fun areItemsTheSame(oldItem: BannerData, newItem: BannerData): Boolean {
                return oldItem.equals(newItem)
            }

            override fun areContentsTheSame(oldItem: BannerData, newItem: BannerData): Boolean {
                return oldItem.equals(newItem)
            }
        }
    /**
     * Works the same way as the banner callback. Any unequal quote counts as a different item, not
     * an updated one.
     */
    var QUOTE_CALLBACK:DiffUtil.ItemCallback<SingleQuote> =
        object:DiffUtil.ItemCallback<SingleQuote>() {
            override fun areItemsTheSame(oldItem: SingleQuote, newItem: SingleQuote): Boolean {
                return oldItem.equals(newItem)
            }

            override fun areContentsTheSame(oldItem: SingleQuote, newItem: SingleQuote): Boolean {
                return oldItem.equals(newItem)
            }
        }

}
