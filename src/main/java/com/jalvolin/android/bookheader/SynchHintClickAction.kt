/*
 * Hint tap handler that reports SynchHintClicked with the cover's book header data. A null value
 * exits early without reporting.
 */
package com.jalvolin.android.bookheader

class SynchHintClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val coverData: CoverData,
) : () -> Unit {
    override fun invoke() {
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.SynchHintClicked,
            coverData.bookHeaderData ?: return,
        )
    }
}
