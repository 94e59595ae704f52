package com.jalvolin.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds topPx above the first item and bottomPx below the last one of a vertical list.
 */
class TopBottomPaddingDecoration(private val topPx: Int, private val bottomPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val top = if (position == 0) topPx else 0
        val bottom = if (position == state.itemCount - 1) bottomPx else 0
        outRect.set(0, top, 0, bottom)
    }
}
