/*
 * Listen tap handler that reports ListenClicked with the consume buttons' book header data. A null
 * value returns early and nothing is reported.
 */
package com.jalvolin.android.bookheader

class ListenClickAction(
    private val clickCallbacks: HeaderClickCallbacks,
    private val consumeButtonsData: ConsumeButtonsData,
) : () -> Unit {
    override fun invoke() {
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.ListenClicked,
            consumeButtonsData.bookHeaderData ?: return,
        )
    }
}
