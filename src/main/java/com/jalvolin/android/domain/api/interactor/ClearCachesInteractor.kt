package com.jalvolin.android.domain.api.interactor

import com.jalvolin.downloadmanager.DownloadManager
import okhttp3.OkHttpClient

class ClearCachesInteractor(
  private val downloadManager: DownloadManager,
  private val httpClient: Lazy<OkHttpClient>,
) {

  // Flush all API related caches, including downloads and HTTP cache
  fun flushApiAndDownloadCaches() {
    flushApiCaches()
    purgeDownloads()
    flushHttpCache()
  }

  // Flush API related caches only - excluding downloads
  fun flushApiCaches() {
    flushHttpCache()
  }

  fun flushHttpCache() {
    // Getting the value creates the lazy client if needed; a client built without a cache makes
    // this a no-op.
    httpClient.value.cache?.evictAll()
  }

  private fun purgeDownloads() {
    downloadManager.purgeDownloads()
  }
}
