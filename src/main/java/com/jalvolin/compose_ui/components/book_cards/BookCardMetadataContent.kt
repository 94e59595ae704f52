/*
 * Captures BookCardMetadata's arguments so the composer can repeat that call. Invoke forwards them
 * with the lowest changed bit forced on, and a null showDownloadSize is passed through as it is.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composer

internal class BookCardMetadataContent(
    val bookCardDecorationData: BookCardDecorationData,
    val showDownloadSize: ShowDownloadSize?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        n: Int,
    ) {
        BookCardMetadata(
            this.bookCardDecorationData,
            this.showDownloadSize,
            composer,
            this.changed or 1,
        )
    }
}
