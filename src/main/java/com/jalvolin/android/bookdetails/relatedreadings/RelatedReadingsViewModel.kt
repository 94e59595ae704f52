/*
 * Loads a book's related readings and exposes them to a view as LiveData, together with a loading
 * flag and a combined visibility flag. loadRelatedReadings fetches the book by id in
 * viewModelScope and, when that succeeds and the book has a related-readings URL, passes the URL
 * to getRelatedReadings. getRelatedReadings records the URL, posts loading true, fetches the list,
 * posts the books only on success, and then posts loading false. showRelatedReadingsLiveData is
 * recomputed from the loading flag and the book list whenever either one changes.
 */
package com.jalvolin.android.bookdetails.relatedreadings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.BookListService
import com.jalvolin.domain.service.BookService
import com.jalvolin.domainmodels.Book
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import kotlinx.coroutines.launch

class RelatedReadingsViewModel(
    userBooksRepository: UserBooksRepository,
    decorationProvider: BookDecorationProvider,
    downloadManager: DownloadManager,
    private val bookService: BookService,
    private val bookListService: BookListService,
) : BookDecorationViewModel(decorationProvider, downloadManager) {

    private val mutableBooksLiveData = MutableLiveData<List<Book>>()
    val booksLiveData: LiveData<List<Book>> = mutableBooksLiveData

    private val isLoadingRelatedReadingsMutableLiveData = MutableLiveData<Boolean>()
    val isLoadingRelatedReadingsLiveData: LiveData<Boolean> =
        isLoadingRelatedReadingsMutableLiveData

    /**
     * The view is shown while related readings are loading and when there are related readings,
     * and hidden once loading is done and the books list is empty.
     */
    val showRelatedReadingsLiveData: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            // Unset values count as not loading and zero books, so the result is false until
            // something is posted; for example, loading false with 3 books gives true.
            fun update() {
                val isLoading = isLoadingRelatedReadingsLiveData.value ?: false
                val hasBooks = (booksLiveData.value?.size ?: 0) > 0
                value = isLoading || hasBooks
            }

            // Either source recomputes from both current values, and the distinctUntilChanged
            // wrapper passes on only real changes.
            addSource(isLoadingRelatedReadingsLiveData) { update() }
            addSource(booksLiveData) { update() }
        }.distinctUntilChanged()

    var relatedReadingsUrl: String? = null
        private set

    /**
     * postValue lets this run off the main thread, and observers get the values later on the main
     * thread.
     */
    suspend fun getRelatedReadings(url: String) {
        relatedReadingsUrl = url
        isLoadingRelatedReadingsMutableLiveData.postValue(true)
        val bookList = bookListService.getBookList(url)
        // On failure the previous list stays, so if earlier books exist the view stays shown after
        // loading ends.
        if (bookList is FetchResult.Success) {
            mutableBooksLiveData.postValue(bookList.value)
        }
        isLoadingRelatedReadingsMutableLiveData.postValue(false)
    }

    fun loadRelatedReadings(bookId: Int) {
        viewModelScope.launch {
            // If the book fetch fails or the book has no URL, nothing is posted and the loading
            // flag stays unset.
            val book = bookService.getBookResult(bookId)
            if (book is FetchResult.Success) {
                book.value.relatedReadingsUrl?.let {
                    getRelatedReadings(it)
                }
            }
        }
    }
}
