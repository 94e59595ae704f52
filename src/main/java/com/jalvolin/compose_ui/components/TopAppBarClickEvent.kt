/*
 * Closed set of taps the top bar reports: navigation icon or action.
 */
package com.jalvolin.compose_ui.components

sealed class TopAppBarClickEvent {
    object NavigationIconClicked : TopAppBarClickEvent()
    object ActionClicked : TopAppBarClickEvent()
}
