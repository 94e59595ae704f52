/*
 * Lists the six actions that can be applied to a book.
 */
package com.jalvolin.domainmodels.action

enum class BookAction {
    SaveToMyBooks,
    RemoveFromMyBooks,
    MoveToHistory,
    RemoveFromHistory,
    MarkAsRead,
    UnmarkAsRead,
}
