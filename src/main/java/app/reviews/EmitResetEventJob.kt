/*
 * Resets the review screen by emitting FeatureFlags.EMPTY into the view model's events flow.
 */
package app.reviews

class EmitResetEventJob(
    private val viewModel: ReviewViewModel
) {
    suspend operator fun invoke() {
        viewModel.events.emit(FeatureFlags.EMPTY)
    }
}
