/*
 * Parses a remote bookmark JSON string and hands the resulting Bookmark, with the EPUB reader, to
 * the activity for display. Empty strings are skipped, and any failure is logged rather than
 * propagated.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.domain.logging.LogglyUtil
import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.Bookmark
import io.reactivex.functions.Consumer
import org.json.JSONObject
import timber.log.Timber

class RemoteBookmarkConsumer (
    private val activity: EPubActivity,
    private val epubReader: EpubReader
) : Consumer<String> {

    override fun accept(bookmarkJson: String) {
        if (bookmarkJson.isNotEmpty()) {
            var bookmark: Bookmark?
            try {
                val json = JSONObject(bookmarkJson)
                // The type field is set before the activity's message adapter parses the text, and
                // the adapter's result is then cast to Bookmark.
                json.put("type", "bookmark")
                bookmark = activity.messageJsonAdapter.fromJson(json.toString()) as Bookmark
                Timber.d("Got remote bookmark: "+bookmark)


                activity.showRemoteBookMarkAvailable(bookmark, epubReader)
            } catch (e: Exception) {

                // Malformed JSON, adapter errors, a failed cast and errors from showing the
                // bookmark all end here. Each is reported to Loggly with the raw JSON and to
                // Timber, and none is rethrown.
                LogglyUtil.log(
                    "Error parsing remote bookmark: $bookmarkJson",
                    "EpubActivity",
                    activity.applicationContext,
                    bookmarkJson,
                    null,
                    10600
                )

                Timber.e(e, "Error parsing remote bookmark: $bookmarkJson")
            }
        }
    }

}
