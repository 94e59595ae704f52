/*
 * Adapts DownloadManagerFacade to the EBookDownloadManager interface. Lookups of a book file or of
 * its downloaded state by ISBN and format pass straight to the facade.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.Edition
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.epub.EBookDownloadManager

import java.io.File

class EBookDownloadManagerAdapter(
    private val downloadManager: DownloadManagerFacade
) : EBookDownloadManager{

    override fun addPriorityDownloadEdition(bookMode: BookModel, edition: Edition) {
        downloadManager.run {
            if (isNewDownloadManagerEnabled) {
                TODO("Not yet implemented")
            }
            else {
                // With the flag off, the book and edition go onto the facade's download queue with
                // the third argument set to true.
                downloadManager.addQueuedDownloadTask(bookMode, edition, true)
            }
        }
    }

    override fun getBookFileFromIsbn(isbn: String, format: EditionFormat): File = downloadManager.getBookFileFromIsbn(isbn, format)
    override fun isBookDownloaded(isbn: String, format: EditionFormat): Boolean = downloadManager.isBookDownloaded(isbn, format)
}
