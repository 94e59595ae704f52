/*
 * Declares the navigation the download code asks its host to perform: a pending intent for opening
 * downloads, plus login, the downloads list, book details, a book context menu and license errors.
 */
package com.jalvolin.downloadmanager

import android.app.Activity
import android.app.PendingIntent
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book

interface DownloadsNavigation {
  fun getOpenDownloadActivityIntent(context: Context): PendingIntent

  fun navigateToLoginScreen(context: Context)
  fun showDownloads(activity: Activity): Unit
  fun showBookDetails(activity: Activity, book: Book): Unit
  fun showContextMenu(
    activity: FragmentActivity,
    book: Book,
    config: ContextMenuConfig,
  ): Unit

  fun showDownloadLicenseError(activity: FragmentActivity, error: Throwable)
}
