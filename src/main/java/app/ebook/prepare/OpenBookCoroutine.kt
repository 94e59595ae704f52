/*
 * Runs prepareBook and posts the resulting state to loadStateSource whatever the outcome. Only
 * PrepareBookError is also logged.
 */
package app.ebook.prepare

import logging.Logger2

suspend fun openBookCoroutine(
    repository: QuaneNexViewModel,
    bookId: Int,
    allowSample: Boolean,
) {
    // A state that matches none of the four branches is not posted.
    when (val state = repository.prepareBook(bookId, allowSample)) {
        is PrepareBookSuccess -> repository.loadStateSource.postValue(state)
        is PrepareBookError -> {
            Logger2.e(state.error, "Ebook reader failed preparing book")
            repository.loadStateSource.postValue(state)
        }

        is PrepareBookSynchSuccess -> repository.loadStateSource.postValue(state)
        is PrepareBookSynchFailed -> repository.loadStateSource.postValue(state)
    }
}
