/*
 * Lists every PhotoFilter constant as a text row, turning each constant name into a readable
 * label. The tapped constant is passed to the FilterListener given to the constructor.
 */
package com.fennolor.customwishes.photoeditor.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.R
import ja.burhanrashid52.photoeditor.PhotoFilter

/**
 * One row per PhotoFilter, named after it; a tap reports the filter.
 */
class FilterViewAdapter(private val mFilterListener: FilterListener) :
    RecyclerView.Adapter<FilterViewAdapter.ViewHolder>() {

    /**
     * Rows follow the enum's declaration order.
     */
    private val mFilters = PhotoFilter.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A constant named AUTO_FIX becomes "auto fix" here, and "Auto fix" once the first letter
        // is raised.
        val name = mFilters[position].name.replace('_', ' ').lowercase()
        holder.txtFilterName.text = name.replaceFirstChar { it.uppercase() }
    }

    override fun getItemCount() = mFilters.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtFilterName: TextView = itemView.findViewById(R.id.txtFilterName)

        init {
            // The position is read on tap, so reused holders report the row they currently show.
            itemView.setOnClickListener { mFilterListener.onFilterSelected(mFilters[layoutPosition]) }
        }
    }
}
