/*
 * Creates a user list on the server as a WorkManager coroutine job, taking the list id, title and
 * color from input data. All three must be present, or the job fails without sending a request. A
 * failed request ends in retry or failure, and a successful one logs the id the server returned.
 */
package com.jalvolin.userbooks.sync.userbooklist

import local.UserBookListLocalDataSource
import remote.UserBookListRemoteDataSource
import android.content.Context
import androidx.fragment.app.U_2
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fetchresult.FetchResultError
import fetchresult.FetchResultSuccess
import timber.log.Timber
import logutils.log

class CreateListWorker(
    appContext: Context,
    params: WorkerParameters,
    val remoteDataSource: UserBookListRemoteDataSource,
    localDataSource: UserBookListLocalDataSource
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val listId = inputData.getString("list_id")
        val title = inputData.getString("list_title")
        val color = inputData.getString("list_color")
        if (listId == null || title == null || color == null) {
            Timber.w("UserBookList: Invalid input when trying to create list")
            return Result.failure()
        }

        // Unlike the other list workers, this calls createList on the data source itself rather
        // than through its api, and it does not wait for other list work first.
        when (val fetchResult = remoteDataSource.createList(listId, title, color)) {
            is FetchResultError -> {
                Timber.w(fetchResult.error, "UserBookList: Failed to create list remotely")
                return if (U_2.w(fetchResult)) Result.retry()
                else Result.failure()
            }

            is FetchResultSuccess -> {
                Timber.d("UserBookList: Created list with title: $title, new listId is: ${fetchResult.value.id}")
            }
        }
        return Result.success()
    }
}
