/*
 * Bundles a book with its upcoming, delayed and unpublished editions, plus flags for near
 * publication and audio preview, as the input for a section showing those states.
 */
package com.jalvolin.android.bookdetails.components

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

data class SpecialStatesSectionData(
    val book: Book,
    val upcomingEditions: List<UpcomingEdition>,
    val upcomingEditionPublishedSoon: Boolean,
    val delayedEditions: List<DelayedEdition>,
    val audioPreviewEnabled: Boolean,
    val unpublishedEditions: UnpublishedEditions,
) {
    data class UpcomingEdition(val format: Book.Edition.Format, val availableFrom: String?)

    data class DelayedEdition(val format: Book.Edition.Format)

    /**
     * Each unpublished date is nullable per format, and the has-edition flags are kept apart from
     * those dates.
     */
    data class UnpublishedEditions(
        val audioBookUnpublishedDate: DateTime?,
        val eBookUnpublishedDate: DateTime?,
        val hasAudioEditions: Boolean,
        val hasEbookEditions: Boolean,
    )
}
