/*
 * Edits the title and color of one user list on the server through a WorkManager coroutine job
 * nested in EditListWorkScheduler. The worker reads the list id, title and color from input data
 * and waits until no list creation or deletion work is enqueued or running. It then sends both
 * values in one ApiUpdateList. Errors end in retry or failure, and success returns success.
 */
package com.jalvolin.userbooks.sync.userbooklist

import remote.UserBookListRemoteDataSource
import scheduling.CreateOrDeleteListWorkScheduler
import android.content.Context
import androidx.fragment.app.U_2
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import fetchresult.FetchResultError
import fetchresult.FetchResultSuccess
import com.jalvolin.userbooks.datasource.remote.api.ApiUpdateList
import kotlinx.coroutines.flow.first
import timber.log.Timber
import logutils.log
import workstatus.getWorkInfosByTagFlow

/**
 * Only holds the nested worker; it has no members of its own.
 */
class EditListWorkScheduler {

    class EditListWorker(
        appContext: Context,
        params: WorkerParameters,
        val remoteDataSource: UserBookListRemoteDataSource,
        val createOrDeleteListWorkScheduler: CreateOrDeleteListWorkScheduler
    ) : CoroutineWorker(appContext, params) {

        override suspend fun doWork(): Result {
            val listId = inputData.getString("list_id")
            val title = inputData.getString("list_title")
            val color = inputData.getString("list_color")
            if (listId == null || title == null || color == null) {
                Timber.w("UserBookList: Invalid input when trying to edit list")
                return Result.failure()
            }
            Timber.d("UserBookList: Start waiting for all lists to be synced")
            // Uses the same tag and wait as the add worker, so the edit is sent only once that
            // list work is no longer enqueued or running.
            getWorkInfosByTagFlow(createOrDeleteListWorkScheduler.workManager, "create_or_delete_list-work-tag")
                .first { list -> list.none { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING } }

            when (val fetchResult =
                remoteDataSource.api.editList(listId, ApiUpdateList(title, color))) {
                is FetchResultError -> {
                    Timber.w(fetchResult.error, "UserBookList: Failed to edit list remotely")
                    return if (U_2.w(fetchResult)) Result.retry()
                    else Result.failure()
                }

                is FetchResultSuccess -> {
                    Timber.i("UserBookList: Successfully updated list with id: $listId")
                }
            }
            return Result.success()
        }
    }
}
