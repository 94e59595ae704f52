/*
 * Models the two overlay decorations a book card can carry: a read mark or a progress value.
 */
package com.jalvolin.compose_ui.components.book_cards

sealed class BookCardDecorations {
    object MarkedAsRead: BookCardDecorations()
    data class Progress(val progress: Double): BookCardDecorations()
}
