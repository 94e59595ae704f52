/*
 * Deletes one user list on the server as a WorkManager coroutine job, using the list id from input
 * data. A missing id fails the job, and a failed request ends in retry or failure.
 */
package com.jalvolin.userbooks.sync.userbooklist

import remote.UserBookListRemoteDataSource
import android.content.Context
import androidx.fragment.app.U_2
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fetchresult.FetchResultError
import fetchresult.FetchResultSuccess
import timber.log.Timber
import logutils.log

class DeleteListWorker(
    appContext: Context,
    params: WorkerParameters,
    val remoteDataSource: UserBookListRemoteDataSource
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val listId = inputData.getString("list_id")
        if (listId == null) {
            Timber.w("UserBookList: Invalid input when trying to delete list")
            return Result.failure()
        }

        when (val fetchResult = remoteDataSource.api.deleteList(listId)) {
            is FetchResultError -> {
                Timber.w(fetchResult.error, "UserBookList: Failed to delete list remotely")
                // The outcome depends on U_2.w on the error result: true gives retry, which lets
                // WorkManager run the job again later, and false gives failure, which ends it.
                return if (U_2.w(fetchResult)) Result.retry()
                else Result.failure()
            }

            is FetchResultSuccess -> {
            }
        }
        return Result.success()
    }
}
