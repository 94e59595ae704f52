/*
 * Callable close action that hides the system UI and then dismisses the activity's
 * table-of-contents dialog, if one exists.
 */
package com.jalvolin.android.epub

class TocCloseHandler(private val activity: EPubActivity) : () -> Unit {
    override fun invoke() {
        activity.hideSystemUi()
        activity.tocDialog?.dismiss()
    }
}
