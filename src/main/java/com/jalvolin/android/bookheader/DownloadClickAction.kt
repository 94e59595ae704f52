/*
 * Download tap handler that reports DownloadClicked with the action button state's book header
 * data. It sends nothing when that data is null.
 */
package com.jalvolin.android.bookheader

class DownloadClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val state: ActionButtonData,
) : () -> Unit {
    override fun invoke() {
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.DownloadClicked,
            state.bookHeaderData ?: return,
        )
    }
}
