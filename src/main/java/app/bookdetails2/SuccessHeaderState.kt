/*
 * Header success state whose toString text is identical to SuccessState's.
 */
package app.bookdetails2

import com.jalvolin.domainmodels.Book

data class SuccessHeaderState(
    val book: Book,
) : HeaderState() {
    override fun toString(): String = "Success(book=$book)"
}
