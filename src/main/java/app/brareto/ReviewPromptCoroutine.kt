/*
 * Runs the review prompt through the view model's ReviewPromptManager and suspends until
 * runReviewPrompt returns.
 */
package app.brareto

internal suspend fun ReviewPromptCoroutine(viewModel: BrareToViewModel) {
    viewModel.googlePlayReviewPromptRepository.runReviewPrompt()
}
