/*
 * Assembles a DownloadManager from nine collaborators: Context, the download DAO, WorkManager, a
 * FileDownloader, license and bookmark services, a downloads tracker, the error notification
 * manager and a coroutine dispatcher. Every dependency is held as a Provider and resolved only
 * inside get(), so building this factory resolves none of them. Each get() call constructs a fresh
 * DownloadManager and pulls each dependency anew from its provider.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import androidx.work.WorkManager;
import com.jalvolin.domain.manager.UserBookmarkManager;
import com.jalvolin.domain.service.BookLicenseService;
import com.jalvolin.downloadmanager.DownloadManager;
import com.jalvolin.downloadmanager.db.DownloadDao;
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager;
import com.jalvolin.downloadmanager.tracking.DownloadsTracker;
import com.jalvolin.downloadmanager.worker.FileDownloader;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DownloadManagerModule_ProvidesDownloadManagerFactory implements Provider {
  public final DownloadManagerModule module;

  public final Provider<Context> contextProvider;

  public final Provider<DownloadDao> downloadDaoProvider;

  public final Provider<WorkManager> workManagerProvider;

  public final Provider<FileDownloader> fileDownloaderProvider;

  public final Provider<BookLicenseService> bookLicenseServiceProvider;

  public final Provider<DownloadsTracker> downloadsTrackerProvider;

  public final Provider<DownloadErrorNotificationManager> errorNotificationManagerProvider;

  public final Provider<UserBookmarkManager> userBookmarkManagerProvider;

  /**
   * A plain CoroutineDispatcher with no qualifier visible here; only the field name marks it as
   * the I/O dispatcher, so the binding that feeds it decides where the manager's coroutine work
   * runs.
   */
  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DownloadManagerModule_ProvidesDownloadManagerFactory(DownloadManagerModule module,
      Provider<Context> contextProvider, Provider<DownloadDao> downloadDaoProvider,
      Provider<WorkManager> workManagerProvider, Provider<FileDownloader> fileDownloaderProvider,
      Provider<BookLicenseService> bookLicenseServiceProvider,
      Provider<DownloadsTracker> downloadsTrackerProvider,
      Provider<DownloadErrorNotificationManager> errorNotificationManagerProvider,
      Provider<UserBookmarkManager> userBookmarkManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloadDaoProvider = downloadDaoProvider;
    this.workManagerProvider = workManagerProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
    this.bookLicenseServiceProvider = bookLicenseServiceProvider;
    this.downloadsTrackerProvider = downloadsTrackerProvider;
    this.errorNotificationManagerProvider = errorNotificationManagerProvider;
    this.userBookmarkManagerProvider = userBookmarkManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public Object get() {
    // Arguments follow the constructor's parameter order, and Java evaluates them left to right.
    // For example, if the license service provider throws, the Context, DAO, WorkManager and
    // FileDownloader providers have already been called, while the tracker, error notifier,
    // bookmark manager and dispatcher providers have not.
    return new DownloadManager(contextProvider.get(), downloadDaoProvider.get(), workManagerProvider.get(), fileDownloaderProvider.get(), bookLicenseServiceProvider.get(), downloadsTrackerProvider.get(), errorNotificationManagerProvider.get(), userBookmarkManagerProvider.get(), ioDispatcherProvider.get());
  }
}
