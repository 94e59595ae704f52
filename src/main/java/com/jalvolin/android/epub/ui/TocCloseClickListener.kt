/*
 * Adapts a plain close callback to a View click listener and ignores the clicked view.
 */
package com.jalvolin.android.epub.ui

import android.view.View

class TocCloseClickListener(private val onCloseClicked: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onCloseClicked()
    }
}
