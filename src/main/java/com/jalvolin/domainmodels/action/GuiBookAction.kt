/*
 * The two book actions: saving to or removing from my books, and history.
 */
package com.jalvolin.domainmodels.action

enum class GuiBookAction {
    SaveOrRemoveMyBooks,
    HistoryAction
}
