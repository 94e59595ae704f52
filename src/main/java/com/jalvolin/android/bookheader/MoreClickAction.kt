/*
 * Reports MoreClicked with the state's header data; when that data is null, the click does
 * nothing.
 */
package com.jalvolin.android.bookheader

internal class MoreClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val state: ActionButtonData
) : Function0<Unit> {

    override fun invoke() {
        clickCallbacks.onClick(HeaderClickCallbacks.ClickAction.MoreClicked, state.bookHeaderData ?: return)
    }
}
