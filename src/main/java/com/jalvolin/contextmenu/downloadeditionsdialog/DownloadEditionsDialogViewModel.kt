package com.jalvolin.contextmenu.downloadeditionsdialog

import androidx.fragment.app.g0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.z0_2

import ixdarix.BookActionHandlerImpl

import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isEbookOwnable

import downloads.DownloadManager
import downloads.DownloadRequest
import downloads.DownloadsNavigation

import editions.EditionsStateHolder

import errors.ErrorDialog

import helpers.BookActionHandler

import logging.Log

import login.LoginStorage

import loginsheet.LoginSheets

import navigation.DownloadsNavigationImpl

import network.NetworkChangeDetector

import repositories.BookRepository
import repositories.DownloadPolicy

import storage.LoginStorageImpl

import tracking.BookDownloadTracker

class DownloadEditionsDialogViewModel(
    val loginStorage: LoginStorage,
    val bookRepository: BookRepository,
    val bookActionHandler: BookActionHandler,
    val downloadManager: DownloadManager,
    val editionsState: EditionsStateHolder,
    val networkChangeDetector: NetworkChangeDetector,
    val downloadsNavigation: DownloadsNavigation,
    val downloadPolicy: DownloadPolicy
) : ViewModel() {
    val _actionResult: z0_2<Any> = z0_2()
    val actionResultState: z0_2<Any> = _actionResult

    fun onDownloadButtonClicked(
        fragmentManager: g0_2,
        book: Book,
        audioIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState
    ) {
        // Throws ClassCastException unless the storage is LoginStorageImpl.
        val isUserLoggedIn = (loginStorage as LoginStorageImpl).isLoggedIn()
        val message = "onDownloadButtonClicked(book = ${book.id}, audioIsbn = $audioIsbn, ebookIsbn = $ebookIsbn" +
            ", downloadState = $downloadState), isLoggedIn = $isUserLoggedIn"
        val logger = Log.tree
        logger.info(message)
        // True when at least one of the requested editions can be owned
        var isEdition = false
        // && binds tighter than ||, so each ISBN is checked only against its own format's
        // ownability.
        if (audioIsbn != null && book.isAudioBookOwnable() || ebookIsbn != null && book.isEbookOwnable()) {
            isEdition = true
        }

        // Logged-out users get nothing downloaded or removed: ownable editions show the
        // EditionOwnershipRequired error, anything else opens the login sheet.
        if (!isUserLoggedIn) {
            val navigation = downloadsNavigation
            if (isEdition) {
                val exception = JalvoLinDomainException(JalvoLinErrorReason.EditionOwnershipRequired)
                val navigationImpl = navigation as DownloadsNavigationImpl
                ErrorDialog(fragmentManager, navigationImpl.errorMapper).show(exception)
            } else {
                LoginSheets.show(fragmentManager, false)
            }
            return
        }

        val handler = bookActionHandler as BookActionHandlerImpl
        logger.debug(
            "handleEditionsDownloadAction, book = ${book.id}, audioIsbn = $audioIsbn, ebookIsbn = $ebookIsbn" +
                ", downloadState = $downloadState"
        )
        // This check comes after the login branch, so a logged-out user with no ISBNs never
        // reaches it.
        if (audioIsbn == null && ebookIsbn == null) {
            throw IllegalArgumentException("No edition ISBN was provided")
        }
        val notDownloaded = downloadState == DownloadState.NotDownloaded
        val manager = handler.downloadManager
        if (notDownloaded) {
            // One request is made per ISBN given. For example, audio only yields a single
            // AudioBook request. The book is recorded with the tracker only on this start path.
            manager.startDownloads(
                listOfNotNull(
                    if (audioIsbn != null) DownloadRequest(audioIsbn, FileType.AudioBook) else null,
                    if (ebookIsbn != null) DownloadRequest(ebookIsbn, FileType.EBook) else null
                )
            )
            (handler.tracker as BookDownloadTracker).record(book)
        } else if (downloadState is DownloadState.Downloading || downloadState == DownloadState.Downloaded) {
            // Removes every given ISBN whether its download is still running or finished. States
            // other than the three checked here are left untouched.
            manager.removeDownloads(listOfNotNull(audioIsbn, ebookIsbn))
        }
    }
}
