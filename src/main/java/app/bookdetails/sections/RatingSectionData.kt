/*
 * Pairs a book id and Book with optional narration and book ratings.
 */
package app.bookdetails.sections

import com.jalvolin.domainmodels.Book

data class RatingSectionData(val bookId: Int, val narrationRating: Rating?, val bookRating: Rating?, val data: Book)
