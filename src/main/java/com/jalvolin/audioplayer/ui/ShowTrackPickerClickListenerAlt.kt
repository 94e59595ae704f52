/*
 * Same action as the other track picker listener: passes the clicked view to
 * showTrackPickerDialog.
 */
package com.jalvolin.audioplayer.ui

import android.view.View

class ShowTrackPickerClickListenerAlt(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.showTrackPickerDialog(view)
    }
}
