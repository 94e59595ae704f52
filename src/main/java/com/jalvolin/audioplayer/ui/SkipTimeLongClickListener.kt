/*
 * Shows the skip time dialog under the tag skip_time_dialog when the view is long pressed.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.extensions.showSingle
import com.jalvolin.audioplayer.ui.dialog.SkipTimeDialog

class SkipTimeLongClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val dialog = SkipTimeDialog()
        dialog.showSingle(fragment.childFragmentManager, "skip_time_dialog")
        // True consumes the long press, which keeps a normal click from following it.
        return true
    }
}
