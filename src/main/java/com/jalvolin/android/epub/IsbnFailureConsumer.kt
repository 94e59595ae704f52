/*
 * Swallows ISBN fetch errors, logging a debug line and dropping the Throwable.
 */
package com.jalvolin.android.epub

import io.reactivex.functions.Consumer
import timber.log.Timber

object IsbnFailureConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Timber.d("Failed to fetch book isbn")
    }
}
