/*
 * Runs the app's full sync as one Completable chain that posts offline progress, queues a
 * bookmark-sync worker, refreshes user info, updates the market and removes disapproved downloads,
 * one step after another.
 */
package com.jalvolin.android.domain.api.interactor

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jalvolin.android.domain.market.MarketUpdateService
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.android.domain.userinfo.UserInfoService
import com.jalvolin.domain.manager.DisapprovedDownloadsManager
import com.jalvolin.user_bookmarks.workers.SyncOfflineUserBookmarksWorker
import io.reactivex.Completable
import timber.log.Timber

class SyncInteractor(
  private val progressService: ProgressService,
  private val userInfoService: UserInfoService,
  private val marketUpdateService: MarketUpdateService,
  private val workManager: WorkManager,
  private val disapprovedDownloadsManager: DisapprovedDownloadsManager
) {

  private fun syncUserBookmarks(): Completable {
    return Completable.fromAction {
      workManager.let { workManager ->
        Timber.d("Sync user bookmarks")
        val syncUserMetadataWorker = OneTimeWorkRequest.Builder(
          SyncOfflineUserBookmarksWorker::class.java
        )
          .addTag("SyncOfflineUserBookmarksWorker")
          .setConstraints(
            Constraints.Builder()
              .setRequiredNetworkType(NetworkType.CONNECTED)
              .build()
          ).build()
        // With REPLACE, a request still pending under this name is dropped in favour of this one,
        // so repeated syncs keep at most one queued, and it waits for a connected network.
        workManager.enqueueUniqueWork(
          "sync_offline_bookmarks",
          ExistingWorkPolicy.REPLACE,
          syncUserMetadataWorker
        )
      }
    }
  }

  internal fun deleteOrphanDownloads(): Completable {
    return Completable.fromCallable {
      disapprovedDownloadsManager.removeDisapprovedDownloads()
    }
  }

  fun performFullSync(): Completable {
    // Each step starts only after the previous one completes. An error stops the chain, except
    // from postOfflineBatches, whose errors are swallowed.
    return postOfflineBatches()
      .andThen(syncUserBookmarks())
      .andThen(userInfoService.syncUserInfo())
      .andThen(marketUpdateService.legacyUpdateMarket())
      .andThen(deleteOrphanDownloads())
  }

  fun postOfflineBatches(): Completable {
    // onErrorComplete turns a failed upload into completion so the rest of the full sync still
    // runs.
    return progressService.postOfflineProgress()
      .onErrorComplete()
  }
}
