/*
 * Loads the user's books, sorts them and sends the outcome to exactly one view state. It also
 * refreshes downloaded badges when relevant download states arrive. subscribe starts both the load
 * and the download stream, and unsubscribe stops both.
 */
package com.jalvolin.android.mybooks.carousel

import com.jalvolin.android.api.DataSyncService
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.comparator.PokedComparator
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor
import com.jalvolin.android.domain.download.service.DownloadService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MyBooksHomePresenter(
    private val view: MyBooksHomeContract.View,
    private val interactor: MyBooksInteractor,
    private val syncService: DataSyncService,
    private val downloadService: DownloadService,
    private val authInteractor: AuthInteractor,
) : MyBooksHomeContract.Presenter {

    private val comparator: Comparator<BookModel> = PokedComparator(true)

    /**
     * Kept apart from disposables so each loadBooks call can cancel just the previous fetch.
     */
    private var myBooksDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    override fun loadBooks() {
        // The old fetch is cancelled before the early returns too, so a stale result cannot
        // overwrite the logged-out or syncing state.
        myBooksDisposable?.dispose()
        if (!authInteractor.isLoggedIn()) {
            view.showNotLoggedIn()
            return
        }
        // Loading appears only over an empty view, so a reload keeps the current list visible.
        if (view.isEmpty()) view.showLoading()

        if (syncService.isSyncing()) {
            Timber.d("we are syncing - await fetching my books")
            return
        }

        // Sorting runs inside map, so it happens on the io scheduler rather than the main thread.
        myBooksDisposable = interactor.myBooksSingle
            .map { bookList -> bookList.sortedWith(comparator) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bookList ->
                    Timber.d("Fetched My Books: %s", bookList.size)
                    // Branches are checked in this order. A non-empty list is shown. An empty list
                    // shows loading only when the view is empty and a sync is running. Otherwise
                    // the empty state is shown, even over a list already displayed.
                    if (bookList.isNotEmpty()) view.showBookList(bookList) else if (view.isEmpty() && syncService.isSyncing()) view.showLoading() else if (bookList.isEmpty()) view.showNoSavedBooks()
                },
                { throwable ->
                    Timber.e(throwable, "Failed fetching my books")
                    // Errors change only an empty view and leave a shown list in place.
                    if (view.isEmpty()) view.showNoSavedBooks()
                },
            )
    }

    override fun subscribe() {
        loadBooks()

        // An event passes only when its second value is in relevantStates.
        val flowable = downloadService.rawDownloadStates
            .filter { rawDownloadState -> relevantStates.contains(rawDownloadState.second) }

        disposables.add(
            flowable
                .throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DatabaseClient.flowableOnErrorContinue())
                .subscribe { view.invalidateDownloadedStates() },
        )
    }

    override fun unsubscribe() {
        myBooksDisposable?.dispose()
        // clear, unlike dispose, leaves the composite usable, so subscribe can add to it again
        // later.
        disposables.clear()
    }

    companion object {
        // Download states that trigger a refresh of the downloaded badges
        val relevantStates: List<Int> = listOf(2, 0, 6, 7, 1)
    }
}
