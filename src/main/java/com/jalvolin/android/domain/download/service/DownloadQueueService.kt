/*
 * Declares a Flowable stream that emits lists of download queue items to its subscribers.
 */
package com.jalvolin.android.domain.download.service

import com.jalvolin.android.domain.download.model.DownloadQueueItem
import io.reactivex.Flowable

interface DownloadQueueService {
    fun getDownloadQueueUpdate(): Flowable<List<DownloadQueueItem>>
}
