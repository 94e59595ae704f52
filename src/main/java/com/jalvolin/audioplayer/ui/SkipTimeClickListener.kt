/*
 * Opens the skip time dialog on click, through the player's child fragment manager under the tag
 * skip_time_dialog.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.extensions.showSingle
import com.jalvolin.audioplayer.ui.dialog.SkipTimeDialog

class SkipTimeClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = SkipTimeDialog()
        dialog.showSingle(fragment.childFragmentManager, "skip_time_dialog")
    }
}
