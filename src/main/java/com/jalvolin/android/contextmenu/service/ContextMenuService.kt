/*
 * Answers a context menu's questions about one book and carries out its actions by delegating to
 * the history, read-mark, saved-books, bookmark, download and book-loading services. Most reactive
 * queries and actions run on the io scheduler and deliver results on the Android main thread,
 * either to a caller-supplied callback or only to the log. Every subscription this class makes is
 * held in one shared CompositeDisposable, so onCleared cancels all pending queries and actions at
 * once. Download state is computed synchronously, and download actions go straight to the download
 * facade.
 */
package com.jalvolin.android.contextmenu.service

import android.annotation.SuppressLint
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.Reading
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.domain.markasread.service.MyReadBooksService
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.contextmenu.model.states.DownloadState
import com.jalvolin.contextmenu.model.states.HistoryState
import com.jalvolin.contextmenu.model.states.SaveState
import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ContextMenuService(
    private val mySavedBooksService: MySavedBooksService,
    private val myReadBooksService: MyReadBooksService,
    private val myHistoryService: MyHistoryService,
    private val myBookmarksService: MyBookmarksService,
    private val getBookInteractor: GetBookInteractor,
    private val stopConsumingBookInteractor: StopConsumingBookInteractor,
    private val downloadManager: DownloadManagerFacade,
    private val audioPlayer: AudioPlayer,
) : Service {

    /**
     * Shared by every subscribing method and emptied in onCleared; clear() disposes the current
     * subscriptions but leaves the container usable, so later calls can still register.
     */
    private val disposables = CompositeDisposable()

    override fun updateBookHistoryState(bookId: Int, callback: (HistoryState) -> Unit) {
        disposables.add(
            Single.zip(
                myHistoryService.isBookInHistory(bookId),
                myReadBooksService.isMarkedAsRead(bookId),
                BiFunction<Boolean, Boolean, HistoryState> { isInMyHistory, isMarkedAsRead ->
                    when {
                        // History takes precedence over the read mark: a book both in history and
                        // marked read yields Finished, one only marked read yields MarkedAsRead,
                        // and neither yields NotInHistory. zip waits for both Singles and fails if
                        // either one fails.
                        isInMyHistory -> HistoryState.Finished
                        isMarkedAsRead -> HistoryState.MarkedAsRead
                        else -> HistoryState.NotInHistory
                    }
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback(it) },
                    {
                        // On failure the callback is never invoked, so the caller keeps whatever
                        // state it already showed.
                        Timber.w(it, "Failed to get HistoryState for book %s", bookId)
                    }
                )
        )
    }

    override fun getSaveState(bookId: Int, callback: (SaveState) -> Unit) {
        // Both sources are built before zipping, and zip subscribes to them on the io scheduler.
        val isBookSaved = mySavedBooksService.isBookSaved(bookId)
        val localBookmark = myBookmarksService.getLocalBookmark(bookId)

        disposables.add(
            Single.zip(
                isBookSaved,
                localBookmark,
                BiFunction<Boolean, Optional<Reading>, SaveState> { isBookSaved, localBookmark ->
                    val reading = localBookmark.orNull()
                    // A local bookmark takes precedence: a bookmark at 40 percent gives
                    // SavedReading(40) whether or not the book is saved, and a saved book without
                    // a bookmark gives SavedPending. orNull turns an absent Optional into null.
                    when {
                        reading != null -> SaveState.SavedReading(reading.progressPercentage)
                        isBookSaved -> SaveState.SavedPending
                        else -> SaveState.NotSaved
                    }
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback(it) },
                    {
                        Timber.w(it, "Failed to get SaveState for book %s", bookId)
                    }
                )
        )
    }

    /**
     * Success and failure are only logged, and the caller gets no result or completion signal.
     */
    override fun markAsRead(bm: BookModel) {
        disposables.add(
            myReadBooksService
                .markAsRead(bm.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.v("Book marked as read") },
                    { Timber.w(it, "Failed to mark book as read") }
                )
        )
    }

    override fun markAsUnread(bm: BookModel) {
        disposables.add(
            myReadBooksService
                .removeMarkedAsRead(bm.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.v("Book marked as unread") },
                    { Timber.w(it, "Failed to mark book as unread") }
                )
        )
    }

    @SuppressLint("CheckResult")
    override fun removeFromHistory(bm: BookModel) {
        // andThen starts the history removal only after stopBookIfPlaying completes; if stopping
        // fails, the removal is skipped and the error is logged.
        disposables.add(
            DatabaseClient.stopBookIfPlaying(audioPlayer, bm)
                .andThen(myHistoryService.removeBookFromHistory(bm.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.v("Book removed from history") },
                    { Timber.w(it, "Failed to remove book from history") }
                )
        )
    }

    /**
     * Follows the same stop-then-remove order as removeFromHistory, applied to the saved-books
     * list.
     */
    override fun removeFromMyBooks(bm: BookModel) {
        disposables.add(
            DatabaseClient.stopBookIfPlaying(audioPlayer, bm)
                .andThen(mySavedBooksService.removeBook(bm.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.v("Book removed from my books") },
                    { Timber.w(it, "Failed to remove book from my books") }
                )
        )
    }

    /**
     * Returned unsubscribed and not added to disposables, so the caller decides when it runs and
     * onCleared does not cancel it.
     */
    override fun saveToMyBooks(bm: BookModel): Completable {
        return mySavedBooksService
            .saveBook(bm)
    }

    /**
     * Download actions are direct synchronous calls into the facade, with no scheduler switch.
     */
    override fun downloadBook(bm: BookModel) {
        downloadManager.startDownload(bm)
    }

    override fun removeDownloadedBook(bm: BookModel) {
        downloadManager.removeDownloadedBook(bm)
    }

    override fun cancelDownloads(bm: BookModel) {
        // Delegates to the facade's cancelAllDownloads; bm is not passed on.
        downloadManager.cancelAllDownloads()
    }

    /**
     * Stops playback first, then calls stopConsumingBook with false, whereas
     * finishAndRemoveFromHistory passes true. No subscribeOn or observeOn is applied in this
     * chain.
     */
    override fun finishReading(bm: BookModel) {
        disposables.add(
            DatabaseClient.stopBookIfPlaying(audioPlayer, bm)
                .andThen(stopConsumingBookInteractor.stopConsumingBook(bm, false))
                .subscribe(
                    { Timber.v("Book marked as finished") },
                    { Timber.w(it, "Failed to mark book as finished") }
                )
        )
    }

    /**
     * Runs synchronously on the caller's thread. A book counts as Downloaded only when every
     * edition is downloaded by ISBN and format. Otherwise it is Downloading if any edition is
     * downloading or scheduled by ISBN, and NotDownloaded if not.
     */
    override fun getDownloadState(bookModel: BookModel): DownloadState {
        val legacyDownloadManager = when {
            downloadManager.isNewDownloadManagerEnabled -> {
                TODO("Not yet implemented")
            }
            else -> downloadManager.downloadManager!!
        }

        // A book without editions counts as downloaded
        val isBookFullyDownloaded = bookModel.editions?.all { edition ->
            legacyDownloadManager.isBookDownloaded(
                edition.isbn,
                edition.format
            )
        } != false

        // Example: null editions make all() return null, and null != false is true, so the result
        // is Downloaded; an empty list also gives true. With two editions of which only one is
        // downloaded, the check gives false and falls through.
        if (isBookFullyDownloaded) {
            return DownloadState.Downloaded
        }

        val schedulingDownloadManager = when {
            downloadManager.isNewDownloadManagerEnabled -> {
                TODO("Not yet implemented")
            }
            else -> downloadManager.downloadManager!!
        }

        val isDownloading = bookModel.editions.any { edition ->
            schedulingDownloadManager.isBookDownloadingOrScheduledForDownload(
                edition.isbn
            )
        }

        return if (isDownloading) {
            // The progress value comes from the facade as a whole, not from this book's editions.
            DownloadState.Downloading(downloadManager.progress)
        } else {
            DownloadState.NotDownloaded
        }
    }

    override fun loadBook(bookId: Int, callback: (BookModel?) -> Unit) {
        // Records whether a value arrived, so the completion handler can tell an empty result from
        // one that already delivered a book.
        var didLoadBook = false
        disposables.add(
            getBookInteractor.getBookFromStorageAndApi(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        didLoadBook = true
                        callback(it)
                    },
                    {
                        Timber.e(it, "Failed to fetch book model")
                        // Errors also report null, so the callback cannot tell a failure apart
                        // from a missing book.
                        callback(null)
                    },
                    {
                        Timber.d("loadBookComplete, did it load? $didLoadBook")
                        // A completion that follows a delivered value does not call back again; a
                        // completion without one reports null.
                        if (!didLoadBook) {
                            callback(null)
                        }
                    }
                )
        )
    }

    /**
     * Uses the same stop-then-act order as finishReading, passes true to stopConsumingBook, and
     * observes the result on the main thread.
     */
    override fun finishAndRemoveFromHistory(bm: BookModel) {
        disposables.add(
            DatabaseClient.stopBookIfPlaying(audioPlayer, bm)
                .andThen(stopConsumingBookInteractor.stopConsumingBook(bm, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.v("Book finished and removed from history") },
                    { Timber.w(it, "Failed to finish and remove book from history") }
                )
        )
    }

    /**
     * After this call, no callback from a query that is still pending will fire.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
