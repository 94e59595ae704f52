/*
 * Holds a book card's publish year as display text, not a number.
 */
package app.book.card

data class BookCardPublishYearState(
    val publishYear: String,
)
