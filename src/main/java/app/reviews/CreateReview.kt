/*
 * Review action carrying a book id, profile name and two optional ratings.
 */
package app.reviews

data class CreateReview(
    val bookId: Int,
    val profileName: String,
    val bookRating: Int?,
    val narrationRating: Int?,
) : ReviewAction()
