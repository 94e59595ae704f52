/*
 * Holds a book with a UiUtils value; as a data class, two instances with equal fields compare
 * equal, and rememberBookDecoration relies on this for its restart key.
 */
package app.books.state

import app.ui.util2.UiUtils
import com.jalvolin.domainmodels.Book

data class BookCardData(val book: Book, val renderType: UiUtils)
