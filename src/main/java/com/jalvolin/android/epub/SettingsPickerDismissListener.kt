/*
 * Dismiss listener that puts the reader activity back into its reading state once the dialog
 * closes. It hides the overlays, hides the system UI and releases the toolbar's alignment to the
 * status bar, in that order.
 */
package com.jalvolin.android.epub

import android.content.DialogInterface
import com.jalvolin.android.epub.ui.ReaderSettingsView

class SettingsPickerDismissListener(private val activity: EPubActivity, view: ReaderSettingsView) :
    DialogInterface.OnDismissListener
{
    override fun onDismiss(dialog: DialogInterface) {
        activity.hideOverlays()
        activity.hideSystemUi()
        activity.alignToolbarToStatusBar(false)
    }
}
