/*
 * Drives a downloads button from the download interactor. attach subscribes to download progress
 * and running state and pushes each update to the view on the main thread. dispose drops those
 * subscriptions, and a click opens the downloads screen.
 */
package com.jalvolin.android.common.view.component.downloadsbutton

import com.jalvolin.android.common.navigation.BBNavigation
import com.jalvolin.android.domain.download.DownloadInteractor
import com.jalvolin.android.domain.download.model.DownloadProgress
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DownloadsButtonPresenter(
    private val navigation: BBNavigation,
    private val downloadInteractor: DownloadInteractor
): DownloadsButtonContract.Presenter {

    /**
     * Set by attach before it subscribes, so every subscriber callback finds this lateinit
     * property initialized.
     */
    lateinit var view: DownloadsButtonContract.View
    private var disposables = CompositeDisposable()

    override fun attach(view: DownloadsButtonContract.View) {
        this.view = view

        Timber.d("attach")

        // combineLatest emits nothing until both sources have emitted once, then emits on every
        // change of either. While a download runs the view gets the progress value, otherwise it
        // gets the downloads count. Errors end the stream without notice.
        disposables.add(
            Observable.combineLatest(
                downloadInteractor.observeDownloadProgress(),
                downloadInteractor.observeDownloadRunningState(),
                BiFunction<DownloadProgress, Boolean, DownloadState> { progress, running -> DownloadState(progress, running) }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state ->
                    if (state.downloadRunning) this.view.showDownloading(state.progress.progress)
                    else this.view.showDownloadedFiles(state.progress.downloadsCount)
                }, {})
        )

        // Equal consecutive values are dropped, then at most one value passes per 200 ms and the
        // latest is delivered when the window closes. For example, true, false, true within 50 ms
        // reaches the view as true, then true again after the window.
        disposables.add(
            downloadInteractor.observeDownloadRunningState()
                .distinctUntilChanged()
                .throttleLatest(200L, TimeUnit.MILLISECONDS, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.view.showDownloadRunning(it) }, {})
        )
    }

    override fun dispose() {
        // clear, unlike dispose, leaves the container usable, so a later attach can subscribe
        // again.
        disposables.clear()
    }

    override fun onButtonClicked() {
        navigation.showDownloadsActivity()
    }

}
