/*
 * Declares book actions and state queries. Results come back in three ways: callbacks for the book
 * and its save and history states, a Completable from saveToMyBooks that the caller subscribes to,
 * and a direct return value for the download state. The other calls return nothing.
 */
package com.jalvolin.android.contextmenu.service

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.contextmenu.model.states.DownloadState
import com.jalvolin.contextmenu.model.states.HistoryState
import com.jalvolin.contextmenu.model.states.SaveState
import io.reactivex.Completable

interface Service {
    fun loadBook(bookId: Int, callback: (BookModel) -> Unit)
    fun saveToMyBooks(book: BookModel): Completable
    fun getSaveState(bookId: Int, callback: (SaveState) -> Unit)
    fun downloadBook(book: BookModel)
    fun getDownloadState(book: BookModel): DownloadState
    fun cancelDownloads(book: BookModel)
    fun removeDownloadedBook(book: BookModel)
    fun updateBookHistoryState(bookId: Int, callback: (HistoryState) -> Unit)
    fun removeFromHistory(book: BookModel)
    fun removeFromMyBooks(book: BookModel)
    fun onCleared()
    fun markAsRead(book: BookModel)
    fun markAsUnread(book: BookModel)
    fun finishAndRemoveFromHistory(book: BookModel)
    fun finishReading(book: BookModel)
}
