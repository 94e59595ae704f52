/*
 * Runs the review prompt from googlePlayReviewPromptRepository, suspending until that call
 * returns.
 */
package app.playback

suspend fun PlayerViewModel.refresh() {
    googlePlayReviewPromptRepository.runReviewPrompt()
}
