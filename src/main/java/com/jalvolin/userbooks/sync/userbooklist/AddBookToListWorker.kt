/*
 * Adds one book to one user list on the server as a WorkManager coroutine job, reading the list id
 * and book id from its input data. It first suspends until no work tagged for list creation or
 * deletion is enqueued or running, then sends the request. Errors end in retry or failure, and
 * success ends in success.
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
import kotlinx.coroutines.flow.first
import timber.log.Timber
import logutils.log
import workstatus.getWorkInfosByTagFlow

class AddBookToListWorker(
    appContext: Context,
    params: WorkerParameters,
    val createOrDeleteListWorkScheduler: CreateOrDeleteListWorkScheduler,
    val remoteDataSource: UserBookListRemoteDataSource
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val listId = inputData.getString("list_id")
        // An absent "book_id" yields -1, so -1 counts as missing; a real id of -1 would also be
        // rejected.
        val bookId = inputData.getInt("book_id", -1)
        if (listId == null || bookId == -1) {
            Timber.w("UserBookList: Invalid id when trying add book to list")
            return Result.failure()
        }

        Timber.i("UserBookList: Start waiting for all lists to be synced")
        getWorkInfosByTagFlow(createOrDeleteListWorkScheduler.workManager, "create_or_delete_list-work-tag")
            .first { list -> list.none { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING } }

        when (val fetchResult = remoteDataSource.api.addBookToList(listId, bookId)) {
            is FetchResultError -> {
                Timber.e(fetchResult.error, "UserBookList: Failed to add book with id: $bookId to list with id: $listId")
                return if (U_2.w(fetchResult)) Result.retry()
                else Result.failure()
            }

            is FetchResultSuccess -> Timber.d("UserBookList: successfully added book with id: $bookId to list with id: $listId")
        }

        return Result.success()
    }
}
