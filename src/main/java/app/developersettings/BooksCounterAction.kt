/*
 * Shows a toast with the first value from the review prompt manager's local audiobook store, after
 * syncing review state and loading prompt data twice.
 */
package app.developersettings

import kotlinx.coroutines.flow.first

class BooksCounterAction(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.reviewPromptManager.syncReviewState()
        viewModel.reviewPromptManager.loadPromptData()
        viewModel.reviewPromptManager.loadPromptData()
        // first() suspends until the store emits once.
        val booksFinished = viewModel.reviewPromptManager.localDataSource.audioBookStore().first()
        viewModel.showToast("Finished books counter: $booksFinished")
    }
}
