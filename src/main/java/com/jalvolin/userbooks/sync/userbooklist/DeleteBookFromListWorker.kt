/*
 * Removes one book from one user list on the server as a WorkManager coroutine job, taking both
 * ids from input data. A missing list id or an absent book id fails the job. Otherwise the error
 * result decides between retry and failure, and success returns success.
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

class DeleteBookFromListWorker(
    appContext: Context,
    params: WorkerParameters,
    val remoteDataSource: UserBookListRemoteDataSource
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val listId = inputData.getString("list_id")
        val bookId = inputData.getInt("book_id", -1)
        if (listId == null || bookId == -1) {
            Timber.w("Invalid id when trying to delete book from list")
            return Result.failure()
        }

        // Sent at once, without the wait on list creation or deletion work that the add and edit
        // workers do first.
        when (val fetchResult = remoteDataSource.api.deleteBookFromList(listId, bookId)) {
            is FetchResultError -> {
                Timber.e(fetchResult.error, "UserBookList: Failed to remove book with id: $bookId from list with id: $listId")
                return if (U_2.w(fetchResult)) Result.retry()
                else Result.failure()
            }

            is FetchResultSuccess -> {
                Timber.d("Successfully removed book with id: $bookId from list with id: $listId")
            }
        }

        return Result.success()
    }
}
