/*
 * Hands the clicked view to the player fragment's track picker dialog on click.
 */
package com.jalvolin.audioplayer.ui

import android.view.View

class ShowTrackPickerClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.showTrackPickerDialog(view)
    }
}
