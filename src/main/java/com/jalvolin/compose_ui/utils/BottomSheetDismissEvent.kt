/*
 * Records whether a bottom sheet dismissal came from the user, plus a callback.
 */
package com.jalvolin.compose_ui.utils

data class BottomSheetDismissEvent(
    val fromUser: Boolean,
    val onDismiss: () -> Unit,
) {
    /**
     * Supplies a callback that does nothing.
     */
    constructor(fromUser: Boolean) : this(fromUser, onDismiss = {})
}
