/*
 * Bundles the optional states a book card can display; every field is nullable, so any of them may
 * be absent.
 */
package com.jalvolin.compose_ui.components.book_cards

data class BookCardDecorationData(
    val downloadState: BookCardDownloadState?,
    val ratingState: BookCardRatingState?,
    val seriesState: BookCardSeriesState?,
    val publishYearState: BookCardPublishYearState?,
    val bookCardDecorations: BookCardDecorations?,
    val bookCardsSpecialState: BookCardsSpecialState?,
    val bookCardSavedState: BookCardSavedState?
)
