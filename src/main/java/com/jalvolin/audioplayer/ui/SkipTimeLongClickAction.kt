/*
 * Opens the skip time dialog on a long press of the view.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.extensions.showSingle
import com.jalvolin.audioplayer.ui.dialog.SkipTimeDialog

class SkipTimeLongClickAction(
    private val fragment: FullScreenPlayerFragment,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val dialog = SkipTimeDialog()
        dialog.showSingle(fragment.childFragmentManager, "skip_time_dialog")
        // Returning true marks the long press as consumed, so the regular click handler does not
        // also fire.
        return true
    }
}
