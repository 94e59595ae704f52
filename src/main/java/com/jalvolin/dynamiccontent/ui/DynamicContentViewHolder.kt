/*
 * Base holder for dynamic content rows: the adapter calls bindLoading, then loadDataAndBind, with
 * the same item on each bind. HEADER_COLORS is a shared palette of five color resources.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View

import com.jalvolin.android.R
import com.jalvolin.common.ui.LifecycleViewHolder

abstract class DynamicContentViewHolder<T>(view: View, protected val viewModel: DynamicContentViewModel) : LifecycleViewHolder(view) {
    abstract fun loadDataAndBind(item: T)

    abstract fun bindLoading(item: T)

    companion object {

        val HEADER_COLORS = listOf(R.color.raspberry_red, R.color.electric_orange, R.color.jungle_green, R.color.tropical_blue, R.color.belgian_blue)
    }
}
