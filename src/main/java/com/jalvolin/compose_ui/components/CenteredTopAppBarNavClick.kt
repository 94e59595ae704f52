/*
 * Function object that reports a navigation icon tap to the handler as NavigationIconClicked.
 */
package com.jalvolin.compose_ui.components

internal class CenteredTopAppBarNavClick(
    private val clickEvent: (TopAppBarClickEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        clickEvent(TopAppBarClickEvent.NavigationIconClicked)
    }
}
