/*
 * Turns an Optional holding a remote Reading into a bookmark string. The result is empty when the
 * local reading is as new as the remote one or newer. Otherwise it is the remote ebook position,
 * converted through DatabaseClient when it is an RMSDK bookmark.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.Reading
import com.jalvolin.epub.EpubReader
import com.google.common.base.Optional
import io.reactivex.functions.Function
import timber.log.Timber

class RemoteBookmarkMapper(
    private val localReading: Reading?,
    private val epubReader: EpubReader
) : Function<Optional<*>, String> {

    override fun apply(t: Optional<*>): String {
        // Guava's get throws if the Optional is absent, so this must only receive present values
        // that hold a Reading.
        val remoteReading = t.get() as Reading
        var remoteBookmark = ""

        // Compare with local bookmark
        if (localReading != null) {
            Timber.d("Compare local with remote: "+localReading.latestUpdate+" vs "+remoteReading.latestUpdate+" ")
            // For example, equal latestUpdate times also return empty, so the remote position is
            // used only when it is strictly newer or when there is no local reading.
            if ((localReading.latestUpdate.isAfter(remoteReading.latestUpdate)
                || localReading.latestUpdate.isEqual(remoteReading.latestUpdate))) {
                Timber.d("Local bookmark is after remote - ignore!")

                // do not create bookmark from remote reading
                return remoteBookmark
            }
        }

        // A null ebookPosition leaves the result empty, and the RMSDK check below then runs on the
        // empty string.
        remoteReading.ebookPosition?.let {
            remoteBookmark = it
        }

        if (DatabaseClient.isRMSDKBookmark(remoteBookmark)) {
            remoteBookmark = DatabaseClient.rmsdkToReadium(remoteBookmark, epubReader.localWebServer.bookFile)
        }
        return remoteBookmark
    }

}
