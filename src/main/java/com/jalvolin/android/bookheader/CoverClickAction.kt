/*
 * Cover tap handler that reports CoverClicked and then ContextMenuHintClicked, in that order, with
 * the cover's book header data.
 */
package com.jalvolin.android.bookheader

class CoverClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val coverData: CoverData,
) : () -> Unit {
    override fun invoke() {
        // If bookHeaderData is null, this returns before either call, so neither action is
        // reported.
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.CoverClicked,
            coverData.bookHeaderData ?: return,
        )
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.ContextMenuHintClicked,
            coverData.bookHeaderData ?: return,
        )
    }
}
