/*
 * View model for a download still in progress. At construction it reads the current active state
 * once. subscribe() then follows three DownloadService streams keyed by the ISBN and copies each
 * emission into a private backing field before notifying data binding. Disposing the returned
 * Disposable stops all three subscriptions.
 */
package com.jalvolin.android.downloads.viewmodels

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.download.service.DownloadService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal class ActiveDownloadItemViewModel(isbn: String, book: BookModel, private val downloadService: DownloadService) : DownloadItemViewModel(isbn, book) {

    private var _progress = 0
    override val progress: Int
        get() = _progress

    private var _rawSizeOnDisk = 0L
    override val rawSizeOnDisk: Long get() = _rawSizeOnDisk

    private var _queued = false
    override val queued: Boolean get() = _queued

    private var _maxRawSizeOnDisk = 0L
    override val maxRawSizeOnDisk: Long get() = _maxRawSizeOnDisk

    private var _downloading = false
    override val downloading: Boolean get() = _downloading

    override val isDownloaded: Boolean get() = false

    override fun subscribe(): Disposable {
        // Grouping the subscriptions lets a single dispose() call cancel every stream at once.
        val disposable = CompositeDisposable()
        disposable.add(downloadService.getEditionDownloadProgress(isbn).subscribe {
            _progress = it
            notifyPropertyChanged(32)
        })
        disposable.add(downloadService.getEditionRawProgress(isbn).subscribe {
            // Each pair carries the bytes on disk first and the maximum second, and both are
            // stored from one emission.
            _rawSizeOnDisk = it.first
            notifyPropertyChanged(36)
            notifyPropertyChanged(18)
            _maxRawSizeOnDisk = it.second
            notifyPropertyChanged(28)
            notifyPropertyChanged(18)
        })
        disposable.add(downloadService.getDownloadActive(isbn).subscribe {
            _downloading = it
            notifyPropertyChanged(15)
            notifyPropertyChanged(18)
            // Queued is kept as the inverse of downloading, so an emission of true gives
            // downloading true and queued false.
            _queued = !it
            notifyPropertyChanged(35)
        })
        return disposable
    }

    init {
        _queued = true
        // The maximum starts at 1 rather than 0 until the first raw progress pair arrives.
        _maxRawSizeOnDisk = 1L
        // An empty or failing source counts as not downloading
        _downloading = downloadService.getDownloadActive(isbn).take(1).firstOrError().onErrorReturnItem(false).blockingGet()
        // blockingGet holds the constructing thread until the first active value, so queued starts
        // from the real state.
        _queued = !downloading
    }

}
