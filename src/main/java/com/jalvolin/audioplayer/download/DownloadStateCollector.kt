/*
 * Receives download changes and hands each one to its matching callback on the main dispatcher.
 */
package com.jalvolin.audioplayer.download

import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler.DownloadStateChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DownloadStateCollector(private val onDownloadedBookRemoved: () -> Unit,
                                      private val onBookDownloaded: (fileName: String) -> Unit): FlowCollector<DownloadStateChange> {
        override suspend fun emit(value: DownloadStateChange) {
            Timber.v("Will emit new DownloadStateChange if not null: $value")
            // The callbacks run on Dispatchers.Main whatever context the flow is collected in, and
            // emit suspends until the callback has returned.
            withContext(Dispatchers.Main) {
                when (value) {
                    is DownloadStateChange.DownloadCompleted -> {
                        // fileName comes from the download record that has just become Downloaded.
                        onBookDownloaded(value.fileName)
                    }
                    is DownloadStateChange.DownloadRemoved -> {
                        // Takes no arguments: the change only says that a downloaded book is
                        // downloaded no longer.
                        onDownloadedBookRemoved()
                    }
                }
            }
        }
    }
