/*
 * Holds every argument of one BookCardImageSection call so the composer can run that call again
 * later as a (Composer, Int) function. Each invoke passes the stored values through unchanged,
 * except for the changed flags.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class BookCardImageSectionContent(
    val modifier: Modifier,
    val coverUrl: String,
    val bookCardDecorations: BookCardDecorations,
    val downloadProgressPercent: Int?,
    val downloadError: ShowDownloadError,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming n is never read, and the stored default value is forwarded as it is.
     */
    override fun invoke(
        composer: Composer,
        n: Int,
    ) {
        // Re-invokes the section with the force bit set in the changed flags
        BookCardImageSection(
            this.modifier,
            this.coverUrl,
            this.bookCardDecorations,
            this.downloadProgressPercent,
            this.downloadError,
            composer,
            this.changed or 1,
            this.default,
        )
    }
}
