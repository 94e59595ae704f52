/*
 * Lists the states a cover header can show: loading, a loaded book with its edition download
 * states, or empty.
 */
package com.jalvolin.android.coverheader

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.EditionDownloadState

sealed class CoverHeaderViewState {
    object Loading : CoverHeaderViewState()
    data class BookLoaded(
        val book: Book,
        val editionDownloadStates: List<EditionDownloadState>
    ) : CoverHeaderViewState()

    object Empty : CoverHeaderViewState()
}
