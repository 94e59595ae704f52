/*
 * Declares the dependency graph entry point for the download manager module. It hands out the
 * navigation and callback hooks, the license service, the file downloader, the download DAO, the
 * progress notification manager, and a factory for each download screen's view models. Callers get
 * an instance only through the nested Builder's build(), then pull the dependencies they need from
 * it.
 */
package com.jalvolin.downloadmanager.di

import com.jalvolin.domain.service.BookLicenseService
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.db.DownloadDao
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.ui.briratra.BriraTraViewModelFactory
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadViewModelFactory
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarViewModelFactory
import com.jalvolin.downloadmanager.ui.downloadbutton.DownloadButtonViewModelFactory
import com.jalvolin.downloadmanager.ui.downloadstorage.StorageHeaderViewModelFactory
import com.jalvolin.downloadmanager.worker.FileDownloader

interface DownloadComponent {

    val downloadNavigation: DownloadsNavigation

    val downloadCallbacks: DownloadCallbacks

    fun bookLicenseService(): BookLicenseService

    fun fileDownloader(): FileDownloader

    fun downloadViewModelFactory(): DownloadViewModelFactory

    fun downloadManager(): DownloadManager

    fun downloadBarViewModelFactory(): DownloadBarViewModelFactory

    fun downloadButtonViewModelFactory(): DownloadButtonViewModelFactory

    /**
     * Despite its name, this accessor returns the BriraTraViewModelFactory.
     */
    fun downloadErrorHandlerViewModelFactory(): BriraTraViewModelFactory

    fun storageHeaderViewModelFactory(): StorageHeaderViewModelFactory

    fun downloadDao(): DownloadDao

    fun downloadStatusNotification(): DownloadProgressNotificationManager

    /**
     * build() is the only way to obtain a DownloadComponent here.
     */
    interface Builder {
        fun build(): DownloadComponent
    }
}
