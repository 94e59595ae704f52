/*
 * Logs the book id whenever a subscription starts; the Disposable it receives is left untouched.
 */
package com.jalvolin.android.epub

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class PrepareBookSubscribeLogger(private val bookId: Int) :
  Consumer<Disposable> {
  override fun accept(disposable: Disposable) {
    Timber.d("Got subscribe on prepareBook($bookId)")
  }
}
