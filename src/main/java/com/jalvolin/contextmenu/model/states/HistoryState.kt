/*
 * Three history statuses, each a singleton object carrying no data.
 */
package com.jalvolin.contextmenu.model.states

sealed class HistoryState { 
    object NotInHistory : HistoryState()
    object Finished : HistoryState()
    object MarkedAsRead : HistoryState()
}
