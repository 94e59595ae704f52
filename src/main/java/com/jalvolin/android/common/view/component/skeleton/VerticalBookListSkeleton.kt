/*
 * Sets up a vertical skeleton list once, at construction, with its adapter and a vertical layout
 * manager, unlike the horizontal list, which does this on each visibility change.
 */
package com.jalvolin.android.common.view.component.skeleton

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VerticalBookListSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        adapter = VerticalSkeletonBookListAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
}
