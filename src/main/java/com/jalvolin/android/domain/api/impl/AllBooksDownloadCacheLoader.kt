/*
 * Supplies the cache with one shared Boolean observable per book, built by
 * createAllBooksDownloaded and stored in everyBookDownloadObservables.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.model.BookModel
import com.google.common.cache.CacheLoader
import com.jakewharton.rx.replayingShare
import io.reactivex.Observable

class AllBooksDownloadCacheLoader (
    private val service: ReactiveDownloadService
) : CacheLoader<BookModel, Observable<Boolean>>() {

    /**
     * replayingShare lets subscribers share one upstream and replays the latest value to
     * newcomers; once the last subscriber leaves or the stream errors, the key is invalidated so a
     * later lookup calls load again.
     */
    override fun load(key: BookModel): Observable<Boolean> =
        service.createAllBooksDownloaded(key)
            .doOnDispose { service.everyBookDownloadObservables.invalidate(key) }
            .doOnError { service.everyBookDownloadObservables.invalidate(key) }
            .replayingShare()
}
