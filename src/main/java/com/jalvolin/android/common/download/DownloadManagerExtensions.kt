/*
 * Turns the wrapped downloadManager's state callbacks into an Observable of
 * BookEditionDownloadState events. Each subscription registers its own DownloadStateListener. The
 * listener maps completion, progress and not-downloaded callbacks to Downloaded,
 * Downloading(progress) and NotDownloaded events. Disposing the subscription removes that listener
 * again.
 */
package com.jalvolin.android.common.download

import com.jalvolin.contextmenu.model.states.DownloadState
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import timber.log.Timber

fun DownloadManagerFacade.getDownloadStateObserver(): Observable<BookEditionDownloadState> =
    Observable.create<BookEditionDownloadState> { emitter ->
        val listener = object : DownloadManager.DownloadStateListener {
            override fun onDownloadComplete(isbn: String?) {
                // Calls after disposal, or with a null isbn, are dropped, because the event needs
                // a non-null ISBN.
                if (emitter.isDisposed || isbn == null) return
                Timber.d("onDownloadComplete")
                val event = BookEditionDownloadState(isbn, DownloadState.Downloaded)
                emitter.onNext(event)
            }

            override fun onDownloading(isbn: String?, progress: Int) {
                if (emitter.isDisposed || isbn == null) return
                Timber.d("onDownloading")
                // progress is passed through as given, with no range check.
                val event = BookEditionDownloadState(
                    isbn,
                    DownloadState.Downloading(progress)
                )
                emitter.onNext(event)
            }

            override fun onNotDownloaded(isbn: String?) {
                if (emitter.isDisposed || isbn == null) return
                Timber.d("onNotDownloaded")
                val event = BookEditionDownloadState(isbn, DownloadState.NotDownloaded)
                emitter.onNext(event)
            }
        }

        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        // Each subscriber adds a separate listener, so two subscribers mean two listeners on the
        // manager.
        downloadManager.addDownloadStateListener(listener)

        // Runs when the subscriber disposes or the emitter terminates. It removes exactly this
        // subscription's listener, so the manager stops calling into a finished emitter.
        emitter.setDisposable(Disposables.fromAction {
            if (isNewDownloadManagerEnabled) {
                TODO("Not yet implemented")
            }
            downloadManager.removeDownloadStateListener(listener)
        })
    }
