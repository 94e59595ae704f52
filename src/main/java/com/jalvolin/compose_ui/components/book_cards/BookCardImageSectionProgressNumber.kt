/*
 * Callback that takes any Number and converts it to Double, returning nothing.
 */
package com.jalvolin.compose_ui.components.book_cards

internal object BookCardImageSectionProgressNumber : (Number) -> Unit {
    override fun invoke(n: Number) {
        n.toDouble()
    }
}
