/*
 * Opens the sleep timer dialog on click, through the player's child fragment manager under the tag
 * sleep_timer_dialog.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.extensions.showSingle
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog

class SleepTimerClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = SleepTimerDialog()
        dialog.showSingle(fragment.childFragmentManager, "sleep_timer_dialog")
    }
}
