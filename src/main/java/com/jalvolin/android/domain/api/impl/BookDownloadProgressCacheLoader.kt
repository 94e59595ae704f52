/*
 * Loads, per book, the download progress observable held in bookProgressObservables.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.model.BookModel
import com.google.common.cache.CacheLoader
import io.reactivex.Observable

class BookDownloadProgressCacheLoader (
    private val service: ReactiveDownloadService
) : CacheLoader<BookModel, Observable<Int>>() {

    /**
     * Only an error evicts the cache entry; disposal leaves it cached, unlike the Boolean loaders.
     */
    override fun load(key: BookModel): Observable<Int> =
        service.createBookDownloadProgress(key)
            .doOnError { service.bookProgressObservables.invalidate(key) }
}
