/*
 * Adapts the download manager's local data source to UserBookmarksDownloadHelper, answering each
 * query with the ISBN of every downloaded file record, in the order the source returns them.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.user_bookmarks.di.UserBookmarksDownloadHelper

class UserBookmarksModule {
  fun provideUserBookmarksDownloadHelper(downloadManager: DownloadManager): UserBookmarksDownloadHelper =
      object : UserBookmarksDownloadHelper {
        override suspend fun getDownloadedIsbns(): List<String> {
          return downloadManager.downloadLocalDataSource.downloadFiles().map { it.isbn }
        }
      }
}
