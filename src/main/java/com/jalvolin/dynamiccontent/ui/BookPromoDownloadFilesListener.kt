/*
 * Shows or hides the card's offline badge from the book's current downloaded files. It passes
 * separate audiobook and ebook flags. BookPromoLoadObserver registers it on the book's download
 * state.
 */
package com.jalvolin.dynamiccontent.ui

import com.jalvolin.downloadmanager.db.DownloadFile
import com.jalvolin.downloadmanager.db.hasDownloadedAudioBook
import com.jalvolin.downloadmanager.db.hasDownloadedEBook

internal class BookPromoDownloadFilesListener(
    private val holder: BaseBookPromo

) : Function1<List<DownloadFile>, Unit> {
    override fun invoke(downloadFiles: List<DownloadFile>) {
        holder.binding.bookCardBadges.toggleOfflineBadge(
            hasAudio = downloadFiles.hasDownloadedAudioBook(),
            hasEbook = downloadFiles.hasDownloadedEBook()
        )
    }
}
