/*
 * Read tap handler that reports ReadClicked with the consume buttons' book header data. It does
 * nothing when that data is null.
 */
package com.jalvolin.android.bookheader

class ReadClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val consumeButtonsData: ConsumeButtonsData,
) : () -> Unit {
    override fun invoke() {
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.ReadClicked,
            consumeButtonsData.bookHeaderData ?: return,
        )
    }
}
