/*
 * Abstract base for active and finished download rows. It holds the ISBN and the book, leaves
 * every download figure to a subclass, and sends three change notifications when constructed.
 */
package com.jalvolin.android.downloads.viewmodels

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.util.rx.ObservingDatabindingObservable

internal abstract class DownloadItemViewModel(val isbn: String, val book: BookModel) : ObservingDatabindingObservable() {

    abstract val progress: Int
    abstract val rawSizeOnDisk: Long
    abstract val queued: Boolean
    abstract val maxRawSizeOnDisk: Long
    abstract val downloading: Boolean
    abstract val isDownloaded: Boolean

    init {
        // Data binding property ids
        notifyPropertyChanged(25)
        notifyPropertyChanged(3)
        notifyPropertyChanged(18)
    }
}
