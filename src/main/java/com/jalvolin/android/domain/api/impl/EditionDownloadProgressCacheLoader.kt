/*
 * Loads, per edition key string, a progress Flowable cached in editionProgressFlowables.
 */
package com.jalvolin.android.domain.api.impl

import com.google.common.cache.CacheLoader
import io.reactivex.Flowable

class EditionDownloadProgressCacheLoader(private val service: ReactiveDownloadService) :
    CacheLoader<String, Flowable<Int>>() {

    /**
     * An error evicts the key so the next lookup builds a new Flowable; cancellation keeps it
     * cached.
     */
    override fun load(key: String): Flowable<Int> =
        service.createEditionDownloadProgress(key)
            .doOnError { service.editionProgressFlowables.invalidate(key) }
}
