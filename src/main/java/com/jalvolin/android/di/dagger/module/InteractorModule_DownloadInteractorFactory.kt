/*
 * Supplies a DownloadInteractor to the object graph, building a new one on each get() call from
 * four service providers. It asks each provider once per call and passes the results into the
 * interactor constructor.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.book.BookService
import com.jalvolin.android.domain.download.DownloadInteractor
import com.jalvolin.android.domain.download.service.DownloadQueueService
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.download.service.DownloadedEditionsService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_DownloadInteractorFactory(
    val module: InteractorModule,
    val downloadServiceProvider: Provider<DownloadService>,
    val downloadedEditionsServiceProvider: Provider<DownloadedEditionsService>,
    val bookServiceProvider: Provider<BookService>,
    val downloadQueueServiceProvider: Provider<DownloadQueueService>,
) : Factory<DownloadInteractor> {
  override fun get(): DownloadInteractor {
    // All four dependencies are fetched before the constructor runs, so if any provider throws, no
    // interactor is created.
    val downloadService = downloadServiceProvider.get()
    val downloadedEditionsService = downloadedEditionsServiceProvider.get()
    val bookService = bookServiceProvider.get()
    val downloadQueueService = downloadQueueServiceProvider.get()
    // The interactor takes the queue service before the book service
    val interactor = DownloadInteractor(
        downloadService,
        downloadedEditionsService,
        downloadQueueService,
        bookService,
    )
    // Throws NullPointerException with this message when the value is null; otherwise it returns
    // the same instance unchanged.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
