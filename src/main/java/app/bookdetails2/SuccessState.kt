/*
 * Loaded state with the full book; toString omits the State suffix.
 */
package app.bookdetails2

import com.jalvolin.domainmodels.Book

data class SuccessState(
    val book: Book,
) : BookState() {
    override fun toString(): String = "Success(book=$book)"
}
