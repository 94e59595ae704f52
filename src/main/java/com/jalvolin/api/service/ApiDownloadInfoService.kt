/*
 * Fetches download details for one book and converts them into a domain DownloadInfo, keeping only
 * the downloads whose format is set.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.DownloadInfoApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.DownloadInfoService
import com.jalvolin.domainmodels.download.DownloadInfo

class ApiDownloadInfoService(
  private val downloadInfoApi: DownloadInfoApi,
) : DownloadInfoService {
  override suspend fun fetchDownloadInfo(bookId: Int): FetchResult<DownloadInfo> =
    downloadInfoApi.getDownloadInfo(bookId).mapSuccess {
      DownloadInfo(
        bookId = it.bookId,
        downloads =
          it.embedded.downloads.mapNotNull {
            // Downloads without a known format are skipped
            val format = it.format
            // Copying format into a local val lets it be smart-cast to non-null for the
            // constructor; if no entry has a format, downloads is an empty list.
            if (format != null) {
              DownloadInfo.Download(
                fileSizeBytes = it.fileSizeBytes,
                format = format,
              )
            } else {
              null
            }
          },
      )
    }
}
