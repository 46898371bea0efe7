/*
 * Supplies the photo editor's tool strip. A fixed list of tools, chosen once at construction,
 * feeds a RecyclerView in which each row shows a name and an icon. Tapping a row reports that
 * tool's ToolType to the listener passed in. The list never changes after the init block, so the
 * item count and positions stay stable.
 */
package com.fennolor.customwishes.photoeditor.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennolor.customwishes.R

class EditingToolsAdapter
constructor(
    private val mOnItemSelected: OnItemSelected,
    private val isLimited: Boolean = false
) : RecyclerView.Adapter<EditingToolsAdapter.ViewHolder>() {

    // Filled only by the init block further down. It is declared above that block so it is already
    // initialized when the block runs.
    private val mToolList: MutableList<ToolModel> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_editing_tools, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ToolModel = mToolList.get(position)
        holder.txtTool.setText(item.mToolName)
        holder.imgToolIcon.setImageResource(item.mToolIcon)
    }

    override fun getItemCount(): Int {
        return mToolList.size
    }

    interface OnItemSelected {
        fun onToolSelected(toolType: ToolType)
    }

    // Inner, so it can only be created through an adapter instance. It pairs the label shown, an
    // icon drawable resource and the type reported on tap.
    inner class ToolModel(
        val mToolName: String,
        val mToolIcon: Int,
        val mToolType: ToolType
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgToolIcon: ImageView
        var txtTool: TextView

        init {
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon)
            txtTool = itemView.findViewById(R.id.txtTool)
            itemView.setOnClickListener {
                // layoutPosition maps the tapped row back to its entry in mToolList, the same
                // index onBindViewHolder used to fill that row.
                mOnItemSelected.onToolSelected(mToolList[layoutPosition].mToolType)
            }
        }
    }

    init {
        // When isLimited is true there are seven tools, starting with Text; when false there are
        // four: Brush, Eraser, Filter and Emoji.
        if (isLimited) {
            mToolList.add(ToolModel("Text", R.drawable.ic_text, ToolType.TEXT))
            mToolList.add(ToolModel("Gallery", R.drawable.ic_sticker, ToolType.GALLERY))
            mToolList.add(ToolModel("Camera", R.drawable.ic_camera, ToolType.CAMERA))
            mToolList.add(ToolModel("Brush", R.drawable.ic_brush, ToolType.BRUSH))
            mToolList.add(ToolModel("Eraser", R.drawable.ic_eraser, ToolType.ERASER))
            mToolList.add(ToolModel("Quotes", R.drawable.ic_baseline_format_quote_24, ToolType.QUOTE))
            mToolList.add(ToolModel("Emoji", R.drawable.ic_insert_emoticon, ToolType.EMOJI))
        } else {
            mToolList.add(ToolModel("Brush", R.drawable.ic_brush, ToolType.BRUSH))
            mToolList.add(ToolModel("Eraser", R.drawable.ic_eraser, ToolType.ERASER))
            mToolList.add(ToolModel("Filter", R.drawable.ic_photo_filter, ToolType.FILTER))
            mToolList.add(ToolModel("Emoji", R.drawable.ic_insert_emoticon, ToolType.EMOJI))
        }
    }
}
