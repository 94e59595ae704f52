/*
 * Handles a click by passing it on to the hosting activity's back-press handling.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.view.View

internal class BackClickListener(private val fragment: SeriesBookListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressed()
    }
}
