/*
 * Closes the activity hosting the player fragment when the view is clicked.
 */
package com.jalvolin.audioplayer.ui

import android.view.View

class FinishClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.requireActivity().finish()
    }
}
