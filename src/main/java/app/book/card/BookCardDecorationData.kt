/*
 * Bundles the optional download, rating, series, year, saved, edition and special-badge states
 * with the non-null badges that a book card reads.
 */
package app.book.card

data class BookCardDecorationData(
    val downloadState: BookCardDownloadState?,
    val ratingState: BookCardRatingState?,
    val seriesState: BookCardSeriesState?,
    val publishYearState: BookCardPublishYearState?,
    val bookCardDecorations: Ee.b_2?,
    val bookCardsSpecialState: BookCardBadge?,
    val bookCardBadges: BookCardBadges,
    val bookCardSavedState: BookCardSavedState?,
    val bookCardOwnedEditions: BookCardOwnedEditions?
)
