/*
 * Styles a pull-to-refresh spinner with the accent color and sets its pull offsets from spacing
 * dimensions.
 */
package com.jalvolin.android.common.extensions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.content.ContextCompat
import com.jalvolin.android.R

fun SwipeRefreshLayout.applyJalvoLinTheme() {
    setColorSchemeColors(ContextCompat.getColor(context, R.color.accent))
    val start = resources.getDimension(R.dimen.bb_spacing_6).toInt()
    val end = resources.getDimension(R.dimen.bb_spacing_8).toInt()
    // Passing true lets the spinner scale as it moves between the start and end offsets.
    setProgressViewOffset(true, start, end)
}
