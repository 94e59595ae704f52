/*
 * Loads, per edition key string, a Boolean Flowable cached in editionDownloadingFlowables.
 */
package com.jalvolin.android.domain.api.impl

import com.google.common.cache.CacheLoader
import io.reactivex.Flowable

class EditionDownloadingCacheLoader(private val service: ReactiveDownloadService) :
    CacheLoader<String, Flowable<Boolean>>() {

    /**
     * Errors evict the key so a retry rebuilds it; cancellation leaves the cached Flowable.
     */
    override fun load(key: String): Flowable<Boolean> =
        service.createEditionDownloadingFlowable(key)
            .doOnError { service.editionDownloadingFlowables.invalidate(key) }
}
