/*
 * Reduces a raw update to (bytesDownloaded, contentLength) and drops the isbn. For example, 512 of
 * 2048 bytes maps to (512, 2048).
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.ReactiveDownloadService.RawDownloadProgressUpdate
import io.reactivex.functions.Function

internal object ProgressBytesMapper : Function<RawDownloadProgressUpdate?, Pair<Long, Long>> {
    override fun apply(rawProgress: RawDownloadProgressUpdate?): Pair<Long, Long> {
        return Pair(rawProgress!!.bytesDownloaded, rawProgress.contentLength)
    }
}
