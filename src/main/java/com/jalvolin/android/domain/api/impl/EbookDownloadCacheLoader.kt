/*
 * Loads, per book, a shared Boolean observable for the e-book edition's download state, cached in
 * ebookDownloadObservables.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.google.common.cache.CacheLoader
import com.jakewharton.rx.replayingShare
import io.reactivex.Observable

class EbookDownloadCacheLoader (
    private val service: ReactiveDownloadService
) : CacheLoader<BookModel, Observable<Boolean>>() {

    /**
     * The entry is evicted when the shared upstream is disposed, which replayingShare does after
     * the last subscriber leaves.
     */
    override fun load(key: BookModel): Observable<Boolean> =
        service.createBookDownloaded(key, EditionFormat.EBOOK)
            .doOnDispose { service.ebookDownloadObservables.invalidate(key) }
            .replayingShare()
}
