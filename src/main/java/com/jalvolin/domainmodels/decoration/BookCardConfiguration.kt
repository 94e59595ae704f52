/*
 * Holds Parcelable flag bundles telling a book card which elements to show, so a chosen setup can
 * travel in a Parcel. The constructor is private, so the companion presets are how the class hands
 * out instances. Any flag a preset leaves out keeps its constructor default.
 */
package com.jalvolin.domainmodels.decoration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class determines what information should be visible on book card
 */
@Parcelize
data class BookCardConfiguration private constructor(
    val isDeletable: Boolean = false,
    val showRating: Boolean = true,
    val showIsReadInfo: Boolean = true,
    val showPublishYear: Boolean = false,
    val showSeriesInfo: Boolean = false,
    val showUserProgress: Boolean = false,
    val showSavedState: Boolean = false,
    val showEditionNotOwned: Boolean = false,
    val showEditionOwnedSpecialState: Boolean = false,
) : Parcelable {

    companion object {
        val browse = BookCardConfiguration(
            isDeletable = false,
            showRating = true,
            showIsReadInfo = true,
            showPublishYear = true,
            showSeriesInfo = true,
            showUserProgress = false,
            showEditionNotOwned = true,
        )

        /**
         * Only preset with isDeletable true, and it hides read info while showing user progress.
         */
        val myBooks = BookCardConfiguration(
            isDeletable = true,
            showRating = true,
            showIsReadInfo = false,
            showPublishYear = true,
            showSeriesInfo = true,
            showUserProgress = true,
            showEditionNotOwned = true,
        )

        val myBooksHome = BookCardConfiguration(
            isDeletable = false,
            showRating = true,
            showIsReadInfo = false,
            showPublishYear = false,
            showSeriesInfo = false,
            showUserProgress = true,
            showEditionNotOwned = true,
        )

        /**
         * Only preset turning on showEditionOwnedSpecialState; otherwise it differs from myBooks
         * only in isDeletable false and showIsReadInfo true.
         */
        val myPurchasedBooks = BookCardConfiguration(
            isDeletable = false,
            showRating = true,
            showIsReadInfo = true,
            showPublishYear = true,
            showSeriesInfo = true,
            showUserProgress = true,
            showEditionNotOwned = true,
            showEditionOwnedSpecialState = true,
        )

        /**
         * Sets the same flags as browse, so series == browse under data class equality.
         */
        val series = BookCardConfiguration(
            isDeletable = false,
            showRating = true,
            showIsReadInfo = true,
            showPublishYear = true,
            showSeriesInfo = true,
            showUserProgress = false,
            showEditionNotOwned = true,
        )

        /**
         * Only preset with showSavedState true; the omitted flags keep their defaults, so
         * deletion, publish year, series info and user progress stay off.
         */
        val consumableBookPromo = BookCardConfiguration(
            showSavedState = true,
            showRating = true,
            showIsReadInfo = false,
            showEditionNotOwned = true,
        )
    }
}
