/*
 * Loads, per book, a shared Boolean observable for the audio-book edition's download state, cached
 * in abookDownloadObservables.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.google.common.cache.CacheLoader
import com.jakewharton.rx.replayingShare
import io.reactivex.Observable

class AudioBookDownloadCacheLoader (
    private val service: ReactiveDownloadService
) : CacheLoader<BookModel, Observable<Boolean>>() {

    /**
     * The format is fixed to EditionFormat.AUDIO_BOOK; invalidating on dispose or error makes the
     * next lookup start fresh, and replayingShare gives new subscribers the last value.
     */
    override fun load(key: BookModel): Observable<Boolean> =
        service.createBookDownloaded(key, EditionFormat.AUDIO_BOOK)
            .doOnDispose { service.abookDownloadObservables.invalidate(key) }
            .doOnError { service.abookDownloadObservables.invalidate(key) }
            .replayingShare()
}
