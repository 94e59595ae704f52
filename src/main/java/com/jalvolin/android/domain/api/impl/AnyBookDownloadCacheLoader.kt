/*
 * Supplies the cache with one shared Boolean observable per book, built by createAnyBookDownloaded
 * and stored in anyBookDownloadObservables.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.model.BookModel
import com.google.common.cache.CacheLoader
import com.jakewharton.rx.replayingShare
import io.reactivex.Observable

class AnyBookDownloadCacheLoader (
    private val service: ReactiveDownloadService
) : CacheLoader<BookModel, Observable<Boolean>>() {

    /**
     * When the last subscriber disposes or the stream errors, the entry is dropped, so a later
     * lookup rebuilds it rather than returning an ended stream.
     */
    override fun load(key: BookModel): Observable<Boolean> =
        service.createAnyBookDownloaded(key)
            .doOnDispose { service.anyBookDownloadObservables.invalidate(key) }
            .doOnError { service.anyBookDownloadObservables.invalidate(key) }
            .replayingShare()
}
