/*
 * Shows a book's cover header and handles its save, download and context-menu buttons. It draws
 * the cover, saved state, download state and reading progress into the view. Button clicks become
 * calls on the download, save and stop-consuming services. The book shown is the one last passed
 * to update, and click handlers ignore clicks until it is set. Subscriptions are collected in one
 * CompositeDisposable that unsubscribe clears, while the live download-state stream is also held
 * on its own so each update can replace it.
 */
package com.jalvolin.android.coverheader

import androidx.fragment.app.FragmentActivity

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.common.navigation.BBNavigation
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.contextmenu.ContextMenuDialog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import timber.log.Timber

abstract class CoverHeaderPresenter(
    val view: CoverHeaderContract.View,
    val downloadService: DownloadService,
    val saveBookInteractor: SaveBookInteractor,
    val removeSavedWarningDialogHelper: WarningDialogHelper,
    val downloadWarningDialogHelper: WarningDialogHelper,
    val authInteractor: AuthInteractor,
    val downloadManager: DownloadManagerFacade,
    val navigation: BBNavigation,
    val audioPlayer: AudioPlayer,
    val stopConsumingBookInteractor: StopConsumingBookInteractor
) : CoverHeaderContract.Presenter {

    /**
     * Collects the subscriptions made by clicks and by update. clear() disposes them but keeps the
     * container usable, so a later subscribe can add new ones.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Assigned only in update. Handlers check isInitialized first, because reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bookModel: BookModel
    /**
     * Tracked apart from disposables so update can dispose the previous book's stream. Without
     * that, an old stream would keep writing its download state into the view next to the new one.
     */
    var downloadStateSubscriptionDisposable: Disposable? = null

    abstract fun loadData()

    /**
     * Loading is left entirely to the subclass's loadData.
     */
    override fun subscribe() {
        loadData()
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    /**
     * Toggles the saved state. A saved book is removed, with a confirmation dialog only if it is
     * downloaded. An unsaved book is added.
     */
    override fun saveButtonClicked() {
        if (invalidClickAction()) return
        if (bookModel.isInMyBooks) {
            // take(1) reads the download state once and then ends, so a later change in state
            // cannot fire this handler again.
            disposables.add(
                downloadService
                    .getAllBookTypesDownloaded(bookModel)
                    .take(1)
                    .subscribe(
                        { isDownloaded ->
                            if (isDownloaded) {
                                // Sends tracking events in a fixed order: "intended" when the
                                // dialog opens, then "confirmed" or "cancel" from the user's
                                // answer.
                                TrackingManager.sendBookProgressUserEvent(
                                    TrackingEvent()
                                        .setSource("BookDetails")
                                        .setCategory("remove_or_finish")
                                        .setAction("intended"),
                                    bookModel
                                )
                                disposables.add(
                                    removeSavedWarningDialogHelper.show()
                                        .subscribe(
                                            { shouldRemove ->
                                                if (shouldRemove) {
                                                    TrackingManager.sendBookProgressUserEvent(
                                                        TrackingEvent()
                                                            .setSource("BookDetails")
                                                            .setCategory("remove_or_finish")
                                                            .setAction("confirmed"),
                                                        bookModel
                                                    )
                                                    removeBookFromSaved()
                                                } else {
                                                    // cancel
                                                    TrackingManager.sendBookProgressUserEvent(
                                                        TrackingEvent()
                                                            .setSource("BookDetails")
                                                            .setCategory("remove_or_finish")
                                                            .setAction("cancel"),
                                                        bookModel
                                                    )
                                                }
                                            },
                                            { Timber.e(it, "Error occured trying to show confirm dialog for boook: %s", bookModel.id) }
                                        )
                                )
                            } else {
                                // A saved book that isn't downloaded is removed without asking.
                                removeBookFromSaved()
                            }
                        },
                        { Timber.e(it, "Error occured reading download state for book: %s", bookModel.id) }
                    )
            )
        } else {
            addBookToSaved()
        }
    }

    /**
     * Unlike the other handlers, this one skips the login check and only needs a loaded book.
     */
    override fun contextMenuClicked(hasActiveSubscription: Boolean) {
        if (!::bookModel.isInitialized) return
        // Copies the property so the dialog is built from the book current at click time.
        val currentBookModel = bookModel
        val activity = navigation.activity as FragmentActivity
        ContextMenuDialog.showDialog(
            activity,
            DatabaseClient.toContextMenuBookModel(currentBookModel),
            hasActiveSubscription
        )
    }

    /**
     * Toggles the download. If the book isn't fully downloaded, it is downloaded and also saved.
     * If it is, a dialog asks whether to delete the local copy.
     */
    override fun downloadButtonClicked() {
        if (invalidClickAction()) return
        disposables.add(
            downloadService.getAllBookTypesDownloaded(bookModel)
                .take(1)
                .subscribe({ isDownloaded ->
                    if (!isDownloaded) {
                        // Starting a download also saves the book, so a downloaded book always
                        // goes through addBookToSaved.
                        downloadManager.startDownload(bookModel)
                        view.startDownloadingAnimation()
                        addBookToSaved()
                    } else {
                        disposables.add(
                            downloadWarningDialogHelper.show()
                                .subscribe(
                                    { shouldRemove: Boolean ->
                                        if (shouldRemove) {
                                            // Removal updates the model and view at once rather
                                            // than waiting for the download-state stream to report
                                            // it.
                                            downloadManager.removeDownloadedBook(bookModel)
                                            bookModel.isDownloaded = false
                                            view.setNotDownloaded()
                                        } else {
                                            Timber.d("Cancelled removal")
                                        }
                                    },
                                    { throwable: Throwable ->
                                        Timber.e(
                                            throwable,
                                            "Error occured trying to show confirm dialog for boook: %s",
                                            bookModel.id
                                        )
                                    }
                                )
                        )
                    }
                }, { throwable ->
                    Timber.e(throwable, "Error occured reading download state for book: %s", bookModel.id)
                })
        )
    }

    /**
     * Returns true when a click must be ignored. Logged out: prompts login and aborts, even if a
     * book is loaded. Logged in with no book yet: aborts with no prompt.
     */
    fun invalidClickAction(): Boolean {
        var shouldAbort = false

        if (!authInteractor.isLoggedIn()) {
            shouldAbort = true
            view.promptLogin()
        }

        // The || keeps the abort set by the login check.
        shouldAbort = shouldAbort || !::bookModel.isInitialized

        return shouldAbort
    }

    /**
     * Replaces the current book and redraws every part of the header from it. Calling it again
     * with a new model restarts the download-state stream for that model.
     */
    override fun update(updatedBook: BookModel) {
        bookModel = updatedBook

        // actual meta-data
        view.setCover(bookModel.title, bookModel.cover)

        // saved state/button state
        if (bookModel.isInMyBooks) {
            view.setBookSaved()
        } else {
            view.setBookNotSaved()
        }

        downloadStateSubscriptionDisposable
            ?.takeIf { !it.isDisposed }
            ?.dispose()

        // A null or empty editions list has nothing to download, so the button is hidden.
        if (updatedBook.editions.isNullOrEmpty()) {
            view.hideDownloadButton()
        } else {
            view.showDownloadButton()
        }

        // combineLatest emits only once both sources have produced a value, then again each time
        // either changes. distinctUntilChanged drops repeated "active" values. retry()
        // resubscribes when an error occurs. The work runs on the io scheduler and the results
        // reach the view on the main thread.
        downloadStateSubscriptionDisposable = Flowable.combineLatest(
            downloadService
                .getAllBookTypesDownloaded(bookModel)
                .toFlowable(BackpressureStrategy.BUFFER),
            downloadService
                .getDownloadActive(bookModel)
                .distinctUntilChanged(),
            { allTypesDownloaded, downloadActive ->
                DownloadState(
                    isDownloading = downloadActive,
                    isDownloaded = allTypesDownloaded
                )
            }
        )
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { downloadState ->
                    when {
                        // Branch order sets priority: if both flags are true, the book shows as
                        // downloaded, not downloading.
                        downloadState.isDownloaded -> {
                            view.setDownloaded()
                            // Writes to updatedBook, the model this stream was built for, so the
                            // flag stays in step with what the view shows.
                            updatedBook.isDownloaded = true
                        }

                        downloadState.isDownloading -> {
                            view.startDownloadingAnimation()
                            updatedBook.isDownloaded = false
                        }

                        else -> {
                            view.setNotDownloaded()
                            updatedBook.isDownloaded = false
                        }
                    }
                },
                { throwable ->
                    Timber.e(throwable, "downloadstate on error")
                },
                {
                    Timber.d("downloadstate on complete")
                }
            )
            .apply {
                // Adding the stream to disposables lets unsubscribe stop it as well.
                downloadStateSubscriptionDisposable = this
                disposables.add(this)
            }

        // DatabaseClient decides whether progress is shown; otherwise the progress view is hidden.
        if (DatabaseClient.shouldDisplayUserProgress(updatedBook)) {
            view.showReadingProgress(updatedBook.progressPercentage)
        } else {
            view.hideReadingProgress()
        }
        // Runs on every update, so the empty view is gone once any book is shown.
        view.hideEmptyView()
    }

    /**
     * The animation runs before the save completes. Errors are swallowed by onErrorComplete, and
     * the subscription isn't kept in disposables, so unsubscribe does not cancel the save.
     */
    fun addBookToSaved() {
        view.animateBookSaved()
        // Stamps the save time on the shared model before handing it to the interactor.
        bookModel.saveDate = DateTime.now()
        saveBookInteractor.saveBook(bookModel)
            .onErrorComplete()
            .subscribe()
    }

    /**
     * The unsaved animation runs before the initialization check. saveDate is cleared before the
     * work starts. Playback of this book is stopped first, and then the book is marked as no
     * longer consumed.
     */
    fun removeBookFromSaved() {
        view.animateBookUnsaved()
        if (!::bookModel.isInitialized) return
        val removedBook = bookModel
        val previousSaveDate = removedBook.saveDate
        removedBook.saveDate = null
        disposables.add(
            DatabaseClient.stopBookIfPlaying(audioPlayer, removedBook)
                .andThen(
                    stopConsumingBookInteractor.stopConsumingBook(
                        bookModel,
                        true
                    )
                )
                .subscribe(
                    { bookWasRemoved(removedBook) },
                    { throwable ->
                        Timber.d(
                            throwable,
                            "failed removing book"
                        )
                        // On failure, the earlier saveDate is restored and the saved look comes
                        // back, undoing the early change.
                        removedBook.saveDate = previousSaveDate
                        view.setBookSaved()
                    }
                )
        )
    }

    /**
     * Called only after a removal succeeds. By default it only logs, and subclasses can override
     * it to react.
     */
    open fun bookWasRemoved(removedBook: BookModel) {
        Timber.d("Removed book with: %s", removedBook)
    }

    /**
     * Pairs the two download flags that update maps to one of three view states.
     */
    class DownloadState(
        val isDownloading: Boolean,
        val isDownloaded: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact class check means a subclass instance is never equal to a DownloadState.
            if (other == null || DownloadState::class.java != other.javaClass) return false
            other as DownloadState
            return isDownloading == other.isDownloading && isDownloaded == other.isDownloaded
        }

        /**
         * Each of the four flag pairs gets its own hash: (false,false)=0, (false,true)=1,
         * (true,false)=31, (true,true)=32.
         */
        override fun hashCode(): Int =
            (if (isDownloading) 1 else 0) * 31 + (if (isDownloaded) 1 else 0)

        override fun toString(): String =
            "DownloadState{isDownloading=$isDownloading, isDownloaded=$isDownloaded}"
    }
}
