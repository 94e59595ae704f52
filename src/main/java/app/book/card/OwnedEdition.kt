/*
 * Badge state holding an optional string resource id, which may be null.
 */
package app.book.card

data class OwnedEditionState(val stringRes: Int?) : BadgeState()
