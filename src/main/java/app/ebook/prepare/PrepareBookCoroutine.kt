/*
 * Opens the book file described by params and posts the result to loadStateSource. A
 * PrepareBookError result is logged before it is posted.
 */
package app.ebook.prepare

import logging.Logger2

suspend fun prepareBookCoroutine(
    repository: QuaneNexViewModel,
    params: EbookSynchParams,
    forceRefresh: Boolean,
) {
    val state = repository.openBookFile(params.book, params.isbn, params.filePath, forceRefresh)
    if (state is PrepareBookError) {
        Logger2.e(state.error, "Ebook reader failed preparing book")
    }
    repository.loadStateSource.postValue(state)
}
