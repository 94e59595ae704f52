/*
 * Dagger module that provides DownloadsPresenter, building a new one from the download and storage
 * interactors on each request, since the method has no scope.
 */
package com.jalvolin.android.downloads.di

import com.jalvolin.android.domain.download.DownloadInteractor
import com.jalvolin.android.domain.download.StorageInteractor
import com.jalvolin.android.downloads.DownloadsPresenter

import dagger.Module
import dagger.Provides

@Module
class DownloadsModule {

    @Provides
    fun providePresenter(
        downloadInteractor: DownloadInteractor,
        storageInteractor: StorageInteractor
    ): DownloadsPresenter {
        return DownloadsPresenter(downloadInteractor, storageInteractor)
    }
}
