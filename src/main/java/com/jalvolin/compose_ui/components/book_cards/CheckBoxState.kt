/*
 * Keeps a card checkbox's visibility and checked flag as independent values.
 */
package com.jalvolin.compose_ui.components.book_cards

data class CheckBoxState(
    val isVisible: Boolean,
    val isChecked: Boolean,
)
