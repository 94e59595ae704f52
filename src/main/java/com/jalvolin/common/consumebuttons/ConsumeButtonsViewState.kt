/*
 * Button states that the view model emits and ConsumeButtonsFragment renders.
 */
package com.jalvolin.common.consumebuttons

import com.jalvolin.domainmodels.Book

sealed class ConsumeButtonsViewState {

    /**
     * Set the button state
     */
    data class ButtonsState(
        val book: Book,
        val listenVisible: Boolean,
        val readVisible: Boolean,
        val listenEnabled: Boolean,
        val readEnabled: Boolean
    ) : ConsumeButtonsViewState()

    /**
     * Hides both buttons and carries no book.
     */
    object HideButtons : ConsumeButtonsViewState()
}
