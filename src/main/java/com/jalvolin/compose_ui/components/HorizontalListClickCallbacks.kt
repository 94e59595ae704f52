/*
 * Sealed set of click events that a horizontal book list reports. A receiver can match on them
 * exhaustively with a when expression.
 */
package com.jalvolin.compose_ui.components

import com.jalvolin.domainmodels.Book

sealed class HorizontalListClickCallbacks {
    data class BookHeaderClicked(
        val title: String?,
        val trackingId: String?,
        val tags: List<String>,
    ) : HorizontalListClickCallbacks()

    data class BookClicked(
        val book: Book,
        val trackingId: String?,
    ) : HorizontalListClickCallbacks()

    data class BookLongClicked(
        val book: Book,
        val trackingId: String?,
    ) : HorizontalListClickCallbacks()

    /**
     * The title defaults to empty, so this event can be built with no arguments.
     */
    data class FindABookClicked(val title: String = "") : HorizontalListClickCallbacks()
}
