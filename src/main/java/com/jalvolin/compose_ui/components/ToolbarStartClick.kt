/*
 * Function object that simply calls the wrapped onClick when invoked.
 */
package com.jalvolin.compose_ui.components

internal class ToolbarStartClick(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
