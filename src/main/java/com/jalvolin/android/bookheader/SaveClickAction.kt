/*
 * Reports SaveClicked and then NotificationUpcomingBookHintClicked with the same header data; if
 * the data is null at the first check, neither report is sent.
 */
package com.jalvolin.android.bookheader

internal class SaveClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val state: ActionButtonData
) : Function0<Unit> {

    override fun invoke() {
        clickCallbacks.onClick(HeaderClickCallbacks.ClickAction.SaveClicked, state.bookHeaderData ?: return)
        clickCallbacks.onClick(HeaderClickCallbacks.ClickAction.NotificationUpcomingBookHintClicked, state.bookHeaderData ?: return)
    }
}
