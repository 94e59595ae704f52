package com.jalvolin.contextmenu.model

/**
 * Where the book stands in the user's history, as the context menu's history section shows it.
 */
enum class HistoryStatus {
    AddedToHistory,
    RemovedFromHistory,
    MarkedRead,
    MarkedUnread,
}
