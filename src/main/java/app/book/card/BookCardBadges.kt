/*
 * Groups a card's two optional badges with its optional list position.
 */
package app.book.card

data class BookCardBadges(
    val primary: BookCardBadge?,
    val secondary: BookCardBadge?,
    val position: Int?,
)
