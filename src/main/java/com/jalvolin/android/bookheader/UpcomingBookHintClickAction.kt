/*
 * Reports the upcoming-book hint tap with the cover's header data, not the action state's; a null
 * value makes the tap do nothing.
 */
package com.jalvolin.android.bookheader

internal class UpcomingBookHintClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val coverData: CoverData
) : Function0<Unit> {

    override fun invoke() {
        clickCallbacks.onClick(HeaderClickCallbacks.ClickAction.NotificationUpcomingBookHintClicked, coverData.bookHeaderData ?: return)
    }
}
