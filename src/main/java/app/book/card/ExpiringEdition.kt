/*
 * Badge state holding the availableTo value as an unparsed string.
 */
package app.book.card

data class ExpiringEditionState(val availableTo: String) : BadgeState()
