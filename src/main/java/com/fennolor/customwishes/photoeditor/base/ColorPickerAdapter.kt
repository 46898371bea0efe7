/*
 * Loads a colour list once when built and shows one swatch per colour in a RecyclerView. Each
 * holder's click handler reads its current position and passes that colour to the callback given
 * to the constructor.
 */
package com.fennolor.customwishes.photoeditor.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.R

/**
 * A row of colour swatches from R.array.photo_editor_colors; a tap reports the colour.
 */
class ColorPickerAdapter(
    context: Context,
    private val onColorPicked: (Int) -> Unit
) : RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {

    /**
     * An entry that is not a colour reads as 0, and the typed array is recycled once copied.
     */
    private val colors: IntArray = context.resources.obtainTypedArray(R.array.photo_editor_colors).let { array ->
        IntArray(array.length()) { array.getColor(it, 0) }.also { array.recycle() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.color_picker_item_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.colorView.setBackgroundColor(colors[position])
    }

    override fun getItemCount() = colors.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: View = itemView.findViewById(R.id.color_picker_view)

        init {
            // layoutPosition is read when tapped, so a reused holder reports the swatch it shows
            // now.
            itemView.setOnClickListener { onColorPicked(colors[layoutPosition]) }
        }
    }
}
