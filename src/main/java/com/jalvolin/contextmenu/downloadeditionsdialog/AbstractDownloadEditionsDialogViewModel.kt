/*
 * Declares the contract for the download-editions dialog's view model: it exposes download info as
 * LiveData, loads that info for a book id, builds a view state from a book id and optional audio
 * and ebook ISBNs, and handles the download button.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadInfo
import com.jalvolin.domainmodels.download.DownloadState

abstract class AbstractDownloadEditionsDialogViewModel : ViewModel() {

    abstract val downloadInfo: LiveData<DownloadInfo>

    /**
     * Returns Unit, so any loaded result can reach callers only through state such as
     * downloadInfo.
     */
    abstract fun getDownloadInfo(bookId: Int)

    abstract fun getViewState(
        bookId: Int,
        audioIsbn: String?,
        ebookIsbn: String?
    ): LiveData<DownloadEditionsViewState>

    abstract fun onDownloadButtonClicked(
        context: Context,
        book: Book,
        audioIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState
    )

    /**
     * Subclasses supply the ViewModelProvider.Factory that builds concrete implementations.
     */
    abstract class AbstractFactory : ViewModelProvider.Factory
}
