/*
 * Fixed-state view model for a completed download. Every figure is constant: progress is 100, and
 * the maximum equals the size on disk, so the two always match.
 */
package com.jalvolin.android.downloads.viewmodels

import com.jalvolin.android.api.model.BookModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal class FinishedDownloadItemViewModel(isbn: String, book: BookModel, override val rawSizeOnDisk: Long) : DownloadItemViewModel(isbn, book) {

    override val progress: Int get() = 100

    override val queued: Boolean get() = false

    override val maxRawSizeOnDisk: Long
        get() = rawSizeOnDisk

    override val downloading: Boolean get() = false

    override val isDownloaded: Boolean = true

    /**
     * Nothing changes after completion, so an empty CompositeDisposable is returned for callers to
     * dispose.
     */
    override fun subscribe(): Disposable {
        return CompositeDisposable()
    }

    init {
        notifyPropertyChanged(28)
        notifyPropertyChanged(36)
        notifyPropertyChanged(15)
        notifyPropertyChanged(32)
        notifyPropertyChanged(35)
        notifyPropertyChanged(18)
    }
}
