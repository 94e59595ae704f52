/*
 * Logs errors from fetching a remote bookmark as Timber warnings and does not rethrow them.
 */
package com.jalvolin.android.epub

import io.reactivex.functions.Consumer
import timber.log.Timber

object RemoteBookmarkErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Timber.w(t,"Error when fetching remote bookmark!")
    }

}
