/*
 * Horizontal linear layout manager whose smooth scrolls stop with the target item centered in the
 * list rather than just brought into view. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller, which sets both the scroll pace and the final offset from the item's
 * midpoint to the list's midpoint.
 */
package com.jalvolin.audioplayer.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class CenterLayoutManager : LinearLayoutManager {

    /**
     * This form is always horizontal and not reversed.
     */
    constructor(context: Context) : super(context, RecyclerView.HORIZONTAL, false)

    @Suppress("TOO_MANY_PARAMETERS")
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
    ) {
        val linearSmoothScroller = CenterSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    private class CenterSmoothScroller(
        context: Context?,
    ) : LinearSmoothScroller(context) {
        @Suppress("MatchingDeclarationName")
        companion object {
            private const val MILLISECONDS_PER_INCH = 75f
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Turns a fixed 75 ms per inch into ms per pixel, so the pace looks the same at any
            // density; at 420 dpi a pixel takes about 0.18 ms.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int,
        ): Int {
            // Moves the view's midpoint onto the box midpoint and ignores snapPreference; with box
            // 0..1000 and view 800..900 this gives 500 - 850 = -350, moving the view 350 px toward
            // the start.
            val start = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
            return start
        }
    }
}
