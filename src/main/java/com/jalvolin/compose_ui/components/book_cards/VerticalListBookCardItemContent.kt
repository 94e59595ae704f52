/*
 * Renders BookCardMetadata and then BookCardBadges from the decoration data, download state and
 * book captured at construction.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composer
import com.jalvolin.domainmodels.Book

internal class VerticalListBookCardItemContent(
    val bookCardDecorationData: BookCardDecorationData,
    val downloadData: BookCardDownloadState?,
    val book: Book,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        n: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((n and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val bookCardDecorationData = this.bookCardDecorationData
            // A null downloadData yields a null showDownloadSize, which BookCardMetadata receives
            // as it is.
            val showDownloadSize = this.downloadData?.showDownloadSize
            BookCardMetadata(
                bookCardDecorationData,
                showDownloadSize,
                composer,
                8,
            )
            // Badges are composed after the metadata, with null for the first and fourth
            // parameters and fixed flag values.
            BookCardBadges(
                null,
                book,
                bookCardDecorationData,
                null,
                composer,
                576,
                9,
            )
        }
    }
}
