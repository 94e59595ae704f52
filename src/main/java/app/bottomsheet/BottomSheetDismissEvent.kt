/*
 * Dismissal event; the one-argument constructor supplies a no-op onDismiss.
 */
package app.bottomsheet

data class BottomSheetDismissEvent(
    val fromUser: Boolean,
    val onDismiss: () -> Unit,
) {
    constructor(fromUser: Boolean) : this(
        fromUser = fromUser,
        onDismiss = {},
    )
}
