/*
 * Picks the file that is currently downloading from a list, and its companion builds an analytics
 * event for download progress. The list is sorted first by the type selector and then by the
 * timestamp selector, and the first file whose state is Downloading wins.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.CurrentDownloadingFileTimestampSelector
import com.jalvolin.downloadmanager.extensions.CurrentDownloadingFileTypeSelector
import com.jalvolin.downloadmanager.extensions.state
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class CurrentDownloadingFileFunction : Function<List<DownloadFile>?, DownloadFile?> {
    override fun apply(downloadFiles: List<DownloadFile>?): DownloadFile? {
        // Because sorting comes before the search, the timestamp decides between files of the same
        // type; a null list, or one with no Downloading file, yields null.
        return downloadFiles?.sortedWith(
            compareBy(CurrentDownloadingFileTypeSelector, CurrentDownloadingFileTimestampSelector)
        )?.firstOrNull {
            it.state == DownloadQueueState.Downloading
        }
    }

    companion object {

        internal fun createEvent(
            progressInPercent: Int,
            progressForTracking: MutableMap<String, Int>,
            audioId: String,
            trackName: String,
            fileMetaData: Map<String, Any?>
        ): JalvoLinAnalyticsEvent {
            // The apply block records the percent in progressForTracking under audioId, so params
            // is the unchanged metadata map; any null values are kept by the unchecked cast.
            @Suppress("UNCHECKED_CAST")
            val params = fileMetaData.apply { progressForTracking[audioId] = progressInPercent } as Map<String, Any>
            return JalvoLinAnalyticsEvent(trackName, params)
        }
    }
}
