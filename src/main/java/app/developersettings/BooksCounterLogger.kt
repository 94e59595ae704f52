/*
 * Syncs review state, then shows a toast with the finished-books count read afterwards.
 */
package app.developersettings

import kotlinx.coroutines.flow.first

internal suspend fun booksCounterLogger(host: DeveloperSettingsViewModel) {
    host.reviewPromptManager.syncReviewState()
    val numFinished =
        host.reviewPromptManager.localDataSource
            .finishedBooksCount()
            .first()
    host.showToast("Finished books counter: $numFinished")
}
