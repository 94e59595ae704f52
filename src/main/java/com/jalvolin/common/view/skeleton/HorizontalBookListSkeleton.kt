/*
 * A horizontal list that shows placeholder book cards: each time it is reported visible it
 * installs a fresh placeholder adapter and a horizontal layout manager, then scrolls back to the
 * first card.
 */
package com.jalvolin.common.view.skeleton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalBookListSkeleton(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet, 0) {
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE) {
            // The adapter is replaced on each visibility change to VISIBLE, so the placeholder
            // cards are bound again and their pulse animations restart.
            adapter = HorizontalSkeletonBookListAdapter()
            setHasFixedSize(true)
            setClipToPadding(false)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            scrollToPosition(0)
        }
    }
}
