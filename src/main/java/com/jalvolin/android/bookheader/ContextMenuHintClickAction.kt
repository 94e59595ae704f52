/*
 * Click handler that reports ContextMenuHintClicked with the cover's book header data.
 */
package com.jalvolin.android.bookheader

internal class ContextMenuHintClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val coverData: CoverData,
) : () -> Unit {
    override fun invoke() {
        // If bookHeaderData is null, the return leaves invoke before onClick runs, so nothing is
        // reported.
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.ContextMenuHintClicked,
            coverData.bookHeaderData ?: return,
        )
    }
}
