/*
 * Holds everything one book promo card shows: title, description, which formats to offer, the book
 * itself and optional observable card decoration.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.runtime.State
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.domainmodels.Book

data class ConsumableBookPromoData(
    val title: String,
    val description: String,
    val hasEbook: Boolean,
    val hasAudioBook: Boolean,
    val book: Book?,
    val bookCardDecorationData: State<BookCardDecorationData>?,
)
