/*
 * Offsets are worked out for each child from its adapter position and the state's item count, with
 * orientation and layout direction read on every call.
 */
package com.jalvolin.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds startPx before the first item and endPx after the last one, along the list's direction.
 */
class StartEndPaddingDecoration(private val startPx: Int, private val endPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val start = if (position == 0) startPx else 0
        // With a single item, position 0 is also the last, so that item gets both offsets.
        val end = if (position == state.itemCount - 1) endPx else 0
        // A layout manager that is not a LinearLayoutManager, or none at all, counts as
        // horizontal.
        val vertical = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
        when {
            vertical -> outRect.set(0, start, 0, end)
            // In right-to-left layouts the start side is the right edge, so the two values swap
            // sides.
            parent.layoutDirection == View.LAYOUT_DIRECTION_RTL -> outRect.set(end, 0, start, 0)
            else -> outRect.set(start, 0, end, 0)
        }
    }
}
