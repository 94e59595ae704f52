package app.books.state

import app.ui.support.UiUtils
import com.jalvolin.domainmodels.Book

/**
 * This is the produceState key, so data-class equality decides when decoration restarts.
 */
data class BookCardData(val book: Book, val renderType: UiUtils)
