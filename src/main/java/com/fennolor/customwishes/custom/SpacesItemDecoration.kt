/*
 * Sets per-item spacing for a RecyclerView that must use a GridLayoutManager, because the cast
 * fails with any other layout manager. Items with span size 2 get half spacing on both sides and a
 * quarter at the bottom. Single-span items alternate between quarter and half side spacing
 * according to their position's parity. That position can be rebased by the caller-supplied
 * positionOffset so the alternation restarts after inserted rows.
 */
package com.fennolor.customwishes.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    var positionOffset: () -> Int = { 0 }
) : RecyclerView.ItemDecoration() {
    val TAG = "SpaceItemDecoration"

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // positionOffset gives a position offset. The default of 0 leaves positions unchanged.
        val pos = positionOffset()
        var position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as GridLayoutManager
        // The span size is looked up with the raw adapter position, before any offset is applied,
        // so it matches the adapter's own layout.
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        // Positions past the offset returned by positionOffset are counted relative to it
        position = if (pos < position) position - pos else position


        if (spanSize == 2)
        {
            outRect.left = spacing/2
            outRect.right = spacing/2
            outRect.bottom = spacing/4
        }else
        {
            // Example with spacing 16 and offset 2: position 2 stays 2 (even), giving left 4 and
            // right 8. Position 3 becomes 1 (odd), giving left 8 and right 4. An unattached view
            // reports -1, and -1 % 2 is -1, so it lands in the else branch.
            when (position%2) {
               0 ->{
                   outRect.left = spacing/4
                   outRect.right = spacing/2
                   outRect.bottom = spacing/2
               }else ->
                   {
                       outRect.left = spacing/2
                       outRect.right = spacing/4
                       outRect.bottom = spacing/2
                   }
            }
        }
    }
}
