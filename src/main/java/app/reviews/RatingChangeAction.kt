/*
 * Packs a rating value and position into a no-argument function that passes both to the change
 * callback.
 */
package app.reviews

class RatingChangeAction(
    private val onRatingChange: (Int, Int) -> Unit,
    private val ratingValue: Int,
    private val ratingPosition: Int
) : () -> Unit {
    override fun invoke() {
        onRatingChange(ratingValue, ratingPosition)
    }
}
