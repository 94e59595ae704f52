/*
 * Sends one user-book change to the server as background work, driven entirely by the worker's
 * input data. doWork runs performWork on the IO dispatcher and maps its WorkStatus to a
 * WorkManager Result. performWork reads the update kind, its value and the book id, then makes one
 * API call, either directly or through helpers that choose between two calls by a boolean. Any
 * exception becomes a status, so it never escapes doWork. The nested Factory builds instances with
 * the Moshi and API dependencies supplied.
 */
package com.jalvolin.userbooks.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.api.FinishBookmarkRequest
import com.jalvolin.userbooks.api.MyNarrationRatingsResponse
import com.jalvolin.userbooks.api.MyRatingsResponse
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.userbooks.sync.update.getUpdate
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

class UserBookStateChangeWorker(
    appContext: Context,
    params: WorkerParameters,
    private val moshi: Moshi,
    private val userBooksApi: UserBooksApi,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val workResult = performWork()

        // Bad requests fail the work, other errors are retried
        return@withContext when (workResult) {
            WorkStatus.Success -> Result.success()
            WorkStatus.BadRequest -> Result.failure()
            WorkStatus.RetryableError -> Result.retry()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    internal suspend fun performWork(): WorkStatus {
        // The update kind comes from inputData through getUpdate, and its inputValueKey names the
        // entry that holds the new value.
        val requestData = inputData.getUpdate()
        val contentId = requestData.inputValueKey
        // A missing bookId gives -1, which is still passed to the API.
        val bookId = inputData.getInt("bookId", -1)
        // Both reads use the same key, and Data returns the default when the stored type differs.
        // Only the read that matches the value's type is meaningful: a Rating stored as Int 4
        // gives intUpdate 4 and shouldUpdate false.
        val shouldUpdate = inputData.getBoolean(contentId, false)
        val intUpdate = inputData.getInt(contentId, 0)

        try {
            when (requestData) {
                Update.SaveState -> updateSavedValue(shouldUpdate, bookId)
                Update.ReadState -> updateMarkedAsReadValue(shouldUpdate, bookId)
                Update.FinishedState -> updateFinishedValue(shouldUpdate, bookId)
                Update.Rating -> userBooksApi.saveRating(
                    MyRatingsResponse.ApiBookRating(bookId, intUpdate),
                )
                Update.NarrationRating -> userBooksApi.saveNarrationRating(
                    MyNarrationRatingsResponse.ApiNarrationRating(
                        bookId,
                        intUpdate,
                    ),
                )
                Update.RemoveBookmark -> updateRemoveBookmark(shouldUpdate, bookId)
                // A missing JSON string, or a null from the adapter, skips the API call but still
                // counts as Success. Malformed JSON makes Moshi throw, and the catch below turns
                // that into a retry.
                Update.Bookmark -> {
                    val bookmarkJson = inputData.getString(contentId)
                    val bookmark = if (bookmarkJson != null) {
                        apiBookmarkAdapter.fromJson(bookmarkJson)
                    } else {
                        Timber.w("Failed creating ApiBookmark, missing JSON input")
                        null
                    }
                    bookmark?.let { userBooksApi.addBookmark(bookId, it) }
                }
            }
            return WorkStatus.Success
        } catch (e: Exception) {
            val httpE = e as? HttpException
            val badRequest = 400
            return when (httpE?.code()) {
                badRequest -> WorkStatus.BadRequest
                else -> WorkStatus.RetryableError
            }
        }
    }

    /**
     * True calls brareTo with FinishBookmarkRequest(false), and false calls deleteFinishedBook.
     * The returned Response is not inspected by performWork.
     */
    private suspend fun updateFinishedValue(
        shouldFinish: Boolean,
        bookId: Int,
    ): Response<Void> {
        return when {
            shouldFinish -> userBooksApi.brareTo(bookId, FinishBookmarkRequest(false))
            else -> userBooksApi.deleteFinishedBook(bookId)
        }
    }

    /**
     * Same pattern as the other helpers: true adds the book to the marked-as-read list and false
     * deletes it from that list.
     */
    private suspend fun updateMarkedAsReadValue(
        shouldMarkAsread: Boolean,
        bookId: Int,
    ): Response<Void> {
        return when {
            shouldMarkAsread -> userBooksApi.saveToMarkedAsReadBooks(bookId)
            else -> userBooksApi.deleteFromMarkedAsReadBooks(bookId)
        }
    }

    private suspend fun updateSavedValue(
        shouldSave: Boolean,
        bookId: Int,
    ): Response<Void> {
        return when {
            shouldSave -> userBooksApi.saveToSavedBooks(bookId)
            else -> userBooksApi.deleteFromSavedBooks(bookId)
        }
    }

    /**
     * Does nothing when the flag is false. When it is true, this calls brareTo with
     * FinishBookmarkRequest(true), the same call FinishedState makes with false.
     */
    internal suspend fun updateRemoveBookmark(
        removeBookmark: Boolean,
        bookId: Int,
    ) {
        if (removeBookmark) {
            userBooksApi.brareTo(bookId, FinishBookmarkRequest(true))
        }
    }

    /**
     * Built lazily, so only Bookmark updates create the adapter.
     */
    private val apiBookmarkAdapter by lazy {
        moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
    }

    /**
     * The outcome of performWork, kept separate from WorkManager's Result and mapped to it in
     * doWork.
     */
    enum class WorkStatus {
        Success, BadRequest, RetryableError
    }

    /**
     * Creates this worker with dependencies taken from userBooksComponent. For any other class
     * name it returns null, so WorkManager can use another factory or its default creation.
     */
    class Factory(private val userBooksComponent: UserBooksComponent) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters,
        ): ListenableWorker? {
            Timber.d("Try to create UserBookSyncWorker")
            return when (workerClassName) {
                UserBookStateChangeWorker::class.java.name -> {
                    return UserBookStateChangeWorker(
                        appContext,
                        workerParameters,
                        userBooksComponent.moshi(),
                        userBooksComponent.userBooksApi(),
                    )
                }
                else -> null
            }
        }
    }
}
