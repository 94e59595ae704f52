/*
 * Function object that reports an action tap to the given handler as
 * TopAppBarClickEvent.ActionClicked.
 */
package com.jalvolin.compose_ui.components

internal class CenteredTopAppBarActionClick(
    private val clickEvent: (TopAppBarClickEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        clickEvent(TopAppBarClickEvent.ActionClicked)
    }
}
