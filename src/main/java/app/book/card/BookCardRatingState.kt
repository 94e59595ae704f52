/*
 * Holds a book card's rating as ready-to-show text rather than a number.
 */
package app.book.card

data class BookCardRatingState(
    val ratingText: String,
)
