/*
 * Gives each badge kind a fixed integer and splits list badges by type into 2, 4 and 5.
 */
package app.book.card

/**
 * Maps a badge to its index.
 */
fun BookCardBadge.toIndex(): Int = when (this) {
    is FirstRankBadge -> 0
    is SecondRankBadge -> 1
    is FourthRankBadge -> 3
    is ListBadge -> when (this.type) {
        ListBadgeType.TopList -> 2
        ListBadgeType.Personal -> 4
        ListBadgeType.Default -> 5
    }
}
