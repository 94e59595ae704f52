/*
 * Creates DownloadWorker instances from the caller's context and parameters, plus the download
 * manager, download local data source, progress notification manager and book license repository.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.downloadmanager.worker.FileDownloader

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$2`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    // A new FileDownloader is built for each worker from the provided Context and the default
    // OkHttp client. Only the FileDownloader reaches the worker, not the client.
    return DownloadWorker(appContext, params,
        outer.singletonCImpl.providesDownloadManagerProvider.get(),
        outer.singletonCImpl.downloadLocalDataSource(),
        outer.singletonCImpl.provideDownloadProgressNotificationManagerProvider.get(),
        outer.singletonCImpl.bookLicenseRepository(),
        FileDownloader(outer.singletonCImpl.provideContextProvider.get(), outer.singletonCImpl.provideDefaultOkHttpClientProvider.get()))
  }
}
