package com.fennolor.customwishes.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BannerSpacesItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    var isSpan: () -> Boolean = { false }
) : RecyclerView.ItemDecoration() {
    val TAG = "SpaceItemDecoration"

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // isSpan reports whether a banner takes a slot. By default it reports false, so no
        // shift happens.
        val isBanner = isSpan()
        var position = parent.getChildAdapterPosition(view)
        // This cast throws unless the list uses a GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        // Items after the banner slot are shifted back by one to keep the column parity
        if (isBanner && position>2) {
                position -= 1
        }

        // Full-width items get equal side gaps and a quarter-size bottom gap.
        if (spanSize == 2)
        {
            outRect.left = spacing/2
            outRect.right = spacing/2
            outRect.bottom = spacing/4
        }
            else {
                // Even positions get the wider gap on the left. Example with spacing 16: left 8,
                // right 4, bottom 8.
                when (position%2) {
                    0 ->{
                        outRect.left = spacing/2
                        outRect.right = spacing/4
                        outRect.bottom = spacing/2
                    }
                    else -> {
                        outRect.left = spacing/4
                        outRect.right = spacing/2
                        outRect.bottom = spacing/2
                    }
                }
            }
    }
}
