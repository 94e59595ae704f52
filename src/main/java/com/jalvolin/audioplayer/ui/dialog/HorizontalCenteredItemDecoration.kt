package com.jalvolin.audioplayer.ui.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and the last of itemCount items of a horizontal list by half of what the list
 * width leaves beside one item slot, so that each item, the first and last too, can be scrolled
 * to the centre of the list.
 */
internal class HorizontalCenteredItemDecoration(
    private val itemCount: Int,
    private val listWidth: Int,
    private val itemSize: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val sidePadding = maxOf(0, (listWidth - itemSize) / 2)
        val start = if (position == 0) sidePadding else 0
        val end = if (position == itemCount - 1) sidePadding else 0
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }
}
