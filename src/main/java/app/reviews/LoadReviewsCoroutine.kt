/*
 * Ignores its argument and emits Unit on the view model's back-navigation stream.
 */
package app.reviews

internal class LoadReviewsCoroutine(
    private val viewModel: ReviewsViewModel,
) : suspend (Any) -> Unit {
    override suspend fun invoke(it: Any) {
        viewModel.backNavigationStream.emit(Unit)
    }
}
