/*
 * Opens downloads through the fragment's navigation, passing the host activity, then finishes that
 * activity.
 */
package com.jalvolin.audioplayer.ui

import android.view.View

class ShowDownloadsClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.requireActivity().apply {
            fragment.navigation.showDownloads(this)
            finish()
        }
    }
}
