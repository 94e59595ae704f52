/*
 * Reports a failure to convert the given RMSDK bookmark position to both Loggly and Timber, with
 * the position text in each message; the error is not rethrown.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.domain.logging.LogglyUtil
import io.reactivex.functions.Consumer
import timber.log.Timber

class RmsdkBookmarkErrorConsumer(
    private val activity: EPubActivity,
    private val ebookPosition: String
) : Consumer<Throwable?> {

    override fun accept(t: Throwable?) {
        LogglyUtil.log("Error converting RMSDK bookmark: $ebookPosition",
            "EpubActivity",
            activity.applicationContext,
            ebookPosition,
            null,
            10600
        )

        Timber.e(t, "Error converting RMSDK bookmark: $ebookPosition")
    }

}
