/*
 * Calls the wrapped onClick callback on each invoke, adding nothing.
 */
package com.jalvolin.compose_ui.components

class MicroSelectableButtonInterchangeableTextsClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
