package com.jalvolin.android.common.extensions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import m1.b_2

fun SwipeRefreshLayout.applyJalvoLinTheme() {
    setColorSchemeColors(b_2.a(context, 2131099673))
    // getDimension returns pixels as a float, and toInt truncates toward zero.
    val start = resources.getDimension(R.dimen.bb_spacing_6).toInt()
    val end = resources.getDimension(R.dimen.bb_spacing_8).toInt()
    // With scale true, the spinner grows while it moves from start to end.
    setProgressViewOffset(true, start, end)
}
