package com.jalvolin.myhistory

import com.jalvolin.userbooks.db.FinishedBook

/**
 * What the history screen shows: the books grouped by the year they were finished, nothing, or
 * the failure that stopped the load.
 */
sealed class HistoryPageState {
    object Empty : HistoryPageState()

    /**
     * Each year maps to its loaded books, or to the BookLoadError of that year.
     */
    data class Ready(val booksByYear: Map<Int, Any>) : HistoryPageState()

    data class Failed(val throwable: Throwable) : HistoryPageState()
}

/**
 * The books of one year that could not be loaded, with the reason.
 */
data class BookLoadError(val year: Int, val books: List<FinishedBook>, val throwable: Throwable)
