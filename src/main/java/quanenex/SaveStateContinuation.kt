/*
 * Saves a bookmark for a book at a given fragment by running a SaveBookmarkTask on the
 * repository's dispatcher.
 */
package quanenex

import app.ui.common3.ComposeHelpers
import storage.BookmarkRepository
import storage.SaveBookmarkTask

suspend fun saveState(viewModel: QuaneNexViewModel, bookId: Int, fragment: String) {
    val bookIdStr = bookId.toString()
    // The cast throws if the synchronizer's repository is not a BookmarkRepository.
    val repo = viewModel.progressSynchronizer.repository as BookmarkRepository
    ComposeHelpers.runInScope(repo.dispatcher, SaveBookmarkTask(bookIdStr, fragment, null))
}
