/*
 * Fetches download details for a book by its numeric id, as a FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.download.DownloadInfo

interface DownloadInfoService {
    suspend fun fetchDownloadInfo(bookId: Int): FetchResult<DownloadInfo>
}
