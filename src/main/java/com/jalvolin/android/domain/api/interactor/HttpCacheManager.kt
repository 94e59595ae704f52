/*
 * Evicts every OkHttp cache entry, building the client on first access; does nothing without a
 * cache.
 */
package com.jalvolin.android.domain.api.interactor

import okhttp3.OkHttpClient

class HttpCacheManager(private val httpClient: Lazy<OkHttpClient>) {
    fun clearHttpCache() {
        httpClient.value.cache?.evictAll()
    }
}
