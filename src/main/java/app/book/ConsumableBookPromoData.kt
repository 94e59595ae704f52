/*
 * Holds promo text, flags for ebook and audiobook availability, an optional book and an optional
 * observable card decoration state.
 */
package app.book

import androidx.compose.runtime.State
import com.jalvolin.domainmodels.Book
import app.book.card.BookCardDecorationData

data class ConsumableBookPromoData(
    val title: String,
    val description: String,
    val hasEbook: Boolean,
    val hasAudioBook: Boolean,
    val book: Book?,
    val bookCardDecorationData: State<BookCardDecorationData?>?,
)
