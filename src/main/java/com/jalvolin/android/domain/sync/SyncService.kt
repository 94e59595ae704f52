/*
 * Runs one app-wide sync pass as five ordered steps: upload offline progress, enqueue a background
 * bookmark sync, refresh the user, refresh discovery data, then remove disapproved downloads. Only
 * the progress step catches its own exceptions. A throw from the user, discovery or download steps
 * ends the pass early and reaches the caller, such as SyncWorker.
 */
package com.jalvolin.android.domain.sync

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.domain.manager.DisapprovedDownloadsManager
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.user_bookmarks.workers.SyncOfflineUserBookmarksWorker

import timber.log.Timber

class SyncService(
  private val progressService: ProgressService,
  private val userRepository: UserRepository,
  private val discoveryRepository: DiscoveryRepository,
  private val workManager: WorkManager,
  private val disapprovedDownloadsManager: DisapprovedDownloadsManager,
) {
  suspend fun performSync() {
    Timber.d("- performSync started -")

    // A failed progress upload is logged and skipped so the remaining steps still run.
    try {
      Timber.d("1. syncing offline progresses")
      progressService.syncOfflineProgress()
    } catch (e: Exception) {
      Timber.e(e, "failed syncing offline progress")
    }

    Timber.d("2. starting offlineUserBookmarkWorker")
    Timber.d("Sync user bookmarks")
    val syncOfflineUserBookmarksWorkRequest =
      OneTimeWorkRequest.Builder(SyncOfflineUserBookmarksWorker::class.java)
        .addTag("SyncOfflineUserBookmarksWorker")
        .setConstraints(
          Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build(),
        )
        .build()

    // The unique name plus REPLACE swaps any still-pending bookmark request for this one; the call
    // only enqueues, so its outcome never affects this method.
    workManager.enqueueUniqueWork(
      "sync_offline_bookmarks",
      ExistingWorkPolicy.REPLACE,
      syncOfflineUserBookmarksWorkRequest,
    )

    Timber.d("3. syncing user")
    // The returned FetchResult is not checked, so a failed fetch still lets steps 4 and 5 run.
    userRepository.syncUser()

    Timber.d("4. syncing discovery")
    discoveryRepository.syncDiscovery()

    Timber.d("5. removing disapproved downloads")
    disapprovedDownloadsManager.removeDisapprovedDownloads()
    Timber.d("- perform sync completed -")
  }
}
