/*
 * Builds RelatedReadingsViewModel instances for ViewModelProvider from the five dependencies it
 * holds. create ignores modelClass and returns a RelatedReadingsViewModel for every request.
 */
package com.jalvolin.android.bookdetails.relatedreadings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.domain.service.BookListService
import com.jalvolin.domain.service.BookService
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.repository.UserBooksRepository

class RelatedReadingsViewModelFactory(
    private val userBooksRepository: UserBooksRepository,
    private val decorationProvider: BookDecorationProvider,
    private val downloadManager: DownloadManager,
    private val bookService: BookService,
    private val bookListService: BookListService,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is needed because the constructor produces RelatedReadingsViewModel while the
     * method must return the generic T. If T is some other class, the mismatch shows up only where
     * the caller uses the result as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        RelatedReadingsViewModel(
            userBooksRepository = userBooksRepository,
            downloadManager = downloadManager,
            decorationProvider = decorationProvider,
            bookService = bookService,
            bookListService = bookListService,
        ) as T
}
