/*
 * Stores DownloadStateSection's arguments for a later repeat of that call. The possibly null
 * downloadData is passed through, and changed gets its lowest bit set.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composer

internal class DownloadStateSectionContent(
    val downloadData: BookCardDownloadState?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        n: Int,
    ) {
        DownloadStateSection(
            this.downloadData,
            composer,
            this.changed or 1,
        )
    }
}
