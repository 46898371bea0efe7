/*
 * Shows a list of SingleQuote items in one row layout and reports taps to a BannerInterface
 * listener. onBindViewHolder renders each quote message as HTML through MyBindingAdapter. The
 * holder's click listener passes the message and the id, as text, to onBannerClick.
 */
package com.fennolor.customwishes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.quotes.SingleQuote
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.DiffsCallBacks
import com.fennolor.customwishes.custom.MyBindingAdapter
import com.fennolor.customwishes.databinding.RowSingleQuoteBinding

class QuoteAdapter :
    ListAdapter<SingleQuote, QuoteAdapter.QuoteViewHolder>(
        DiffsCallBacks.QUOTE_CALLBACK
    ) {
    /**
     * While this is null, row taps are ignored.
     */
    var categoryInterface: BannerInterface? = null


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuoteViewHolder {

        val rowView = DataBindingUtil.inflate<RowSingleQuoteBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.row_single_quote,
            viewGroup,
            false
        )
        return QuoteViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        // Only the message is bound to the row; the id is read again from the list at tap time.
        MyBindingAdapter.setHtmlTextValue(holder.rootView.tvQuote, getItem(position).message)


    }

    inner class QuoteViewHolder(val rootView: RowSingleQuoteBinding) :
        RecyclerView.ViewHolder(rootView.root) {
        init {
            rootView.root.setOnClickListener {
                // Skips taps on a row that has no adapter position, such as one being removed, so
                // getItem is never called with an invalid index.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                categoryInterface?.onBannerClick(
                    getItem(adapterPosition).message,
                    "${getItem(adapterPosition).id}"
                )
            }
        }
    }
}
