/*
 * Shows a horizontal list of skeleton book cards and sets itself up again each time it becomes
 * visible.
 */
package com.jalvolin.android.common.view.component.skeleton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalBookListSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This can run when this view or one of its ancestors becomes visible. Each time, a new
        // adapter and layout manager replace the old ones, so the cards are bound again, their
        // animations restart and the list returns to the first position.
        if (visibility == View.VISIBLE) {

            adapter = HorizontalSkeletonBookListAdapter()
            setHasFixedSize(true)
            clipToPadding = false
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            ).apply { isAutoMeasureEnabled = true }
            scrollToPosition(0)
        }
    }
}
