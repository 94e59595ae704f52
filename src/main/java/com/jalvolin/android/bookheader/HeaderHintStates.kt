/*
 * Flags for which header hints to show; each defaults to false.
 */
package com.jalvolin.android.bookheader

data class HeaderHintStates(
    val shouldShowSynchHint: Boolean = false,
    val shouldShowContextMenuHint: Boolean = false,
    val shouldShowUpcomingBooksNotificationHint: Boolean = false
)
