/*
 * Immutable bundle of what a book promo needs to render: title and description texts, an optional
 * book, a render colour, an optional Compose State holding card decoration, and a position.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.runtime.State
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

data class BookPromoData(
    val title: String,
    val description: String,
    val book: Book?,
    val renderColor: DynamicContentItem.RenderColor,
    val bookCardDecorationState: State<BookCardDecorationData>?,
    val position: Int
)
