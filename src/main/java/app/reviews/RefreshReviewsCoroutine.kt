/*
 * Suspend callback that ignores its argument and emits Unit on the view model's refresh stream.
 */
package app.reviews

internal class RefreshReviewsCoroutine(
    private val viewModel: ReviewsViewModel,
) : suspend (Any) -> Unit {
    override suspend fun invoke(it: Any) {
        viewModel.refreshReviewsStream.emit(Unit)
    }
}
