/*
 * Pushes one queued change to a user's book state to the server as a WorkManager coroutine job.
 * performSync reads the update type, book id and value from the worker's input data, makes the
 * matching UserBooksApi call and turns the outcome into a SyncResult, which doWork maps to a
 * WorkManager Result. HTTP errors from 400 to 499 other than 408, and exceptions that are neither
 * HTTP nor IO errors, stop the work. Other HTTP errors and IO errors ask for a retry until five
 * earlier attempts have failed.
 */
package com.jalvolin.userbooks.sync.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.domain.FetchResult
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.api.FinishBookmarkRequest
import com.jalvolin.userbooks.api.MyNarrationRatingsResponse
import com.jalvolin.userbooks.api.MyRatingsResponse
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.sync.Update
import com.jalvolin.userbooks.sync.work.SyncResult
import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import timber.log.Timber

internal class UserBookStateChangeWorker(
    appContext: Context,
    params: WorkerParameters,
    private val moshi: Moshi,
    private val userBooksApi: UserBooksApi,
) : CoroutineWorker(appContext, params) {
    /**
     * Built only when a Bookmark update is handled. NONE skips locking, so these adapters must not
     * be first read from two threads at once.
     */
    private val bookmarkAdapter by lazy(LazyThreadSafetyMode.NONE) {
        moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
    }

    private val reviewAdapter by lazy(LazyThreadSafetyMode.NONE) {
        moshi.adapter(CreateApiReview::class.java)
    }

    /**
     * The network calls and JSON parsing run on the IO dispatcher.
     */
    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // Any result other than Success or RetryableError, such as InvalidRequest or
            // RetryLimitReached, becomes failure, so WorkManager does not run the job again.
            when (performSync()) {
                SyncResult.Success -> Result.success()
                SyncResult.RetryableError -> Result.retry()
                else -> Result.failure()
            }
        }

    internal suspend fun performSync(): SyncResult {
        val typeEnum = inputData.getUpdate()
        // A missing book id arrives as -1 and is passed to the API unchanged.
        val bookId = inputData.getInt("bookId", -1)
        // The value sits under the update's own key, as UserBooksUpdateWorkHandler wrote it.
        val boolean = inputData.getBoolean(typeEnum.inputValueKey, false)
        // Both reads use the same key, and only the one that matches the stored type is
        // meaningful; Data returns the default when the stored value has another type.
        val int = inputData.getInt(typeEnum.inputValueKey, 0)
        // A missing id becomes an empty string rather than null.
        val uuidString = inputData.getString("id").orEmpty()

        return try {
            // A null result means no request was sent, which is reported below as InvalidRequest.
            val result: FetchResult<*>? = when(typeEnum) {
                Update.RemoveBookmark -> {
                    if(boolean) {
                        // True clears the bookmark's finished flag; the API has no call that
                        // deletes a bookmark, so false sends nothing.
                        userBooksApi.brareTo(bookId, FinishBookmarkRequest(false))
                    } else {
                        null
                    }
                }
                Update.Saved -> {
                    if (boolean) {
                        userBooksApi.saveToSavedBooks(bookId)
                    } else {
                        userBooksApi.deleteFromSavedBooks(bookId)
                    }
                }
                Update.Read -> {
                    if (boolean) {
                        userBooksApi.saveToMarkedAsReadBooks(bookId)
                    } else {
                        userBooksApi.deleteFromMarkedAsReadBooks(bookId)
                    }
                }
                Update.Rating -> userBooksApi.saveRating(MyRatingsResponse.ApiBookRating(bookId, int))
                Update.Bookmark -> {
                    val stringBookMark = inputData.getString(typeEnum.inputValueKey)
                    // Extraction failures are logged and the bookmark is treated as missing
                    val bookMark = stringBookMark?.let {
                        try {
                            bookmarkAdapter.fromJson(it)
                        } catch (exception: Exception) {
                            Timber.e(exception, "Failed extracting bookmark")
                            null
                        }
                    }

                    bookMark?.let {
                        userBooksApi.addBookmark(bookId, it)
                    }
                }
                Update.Finished -> {
                    if(boolean) {
                        userBooksApi.brareTo(bookId, FinishBookmarkRequest(true))
                    } else {
                        // Returns before any API call, so an unfinished state is never sent.
                        return SyncResult.InvalidRequest
                    }
                }
                Update.NarrationRating -> {
                    userBooksApi.saveNarrationRating(MyNarrationRatingsResponse.ApiNarrationRating(bookId, int))
                }
                Update.Review -> {
                    val stringReview = inputData.getString(typeEnum.inputValueKey)
                    val review = stringReview?.let {
                        try {
                            reviewAdapter.fromJson(it)
                        } catch (exception: Exception) {
                            Timber.e(exception, "Failed extracting review")
                            null
                        }
                    }
                    // An absent or unparsable review leaves the result null, so the update counts
                    // as invalid instead of being retried.
                    review?.let {
                        userBooksApi.addReview(review)
                    }
                }
                Update.RemoveReview -> {
                    // An empty id is still sent; the server's response decides what happens next.
                    userBooksApi.removeReview(uuidString)
                }
                Update.Follow, Update.RemoveFollow -> {
                    // If the follow target is missing, nothing is sent and the update counts as
                    // invalid.
                    inputData.getString(typeEnum.inputValueKey)?.let { stringKeyValue ->
                        if (typeEnum == Update.Follow) {
                            userBooksApi.follow(stringKeyValue)
                        } else {
                            userBooksApi.unfollow(stringKeyValue)
                        }
                    }
                }
            }
            return if (result != null) {
                Timber.d("result: $result")
                // Whatever this call throws falls into the catch below and is sorted like any
                // other request error.
                result.successValueOrThrow()
                SyncResult.Success
            } else {
                SyncResult.InvalidRequest
            }
        } catch (exception: Exception) {
            Timber.d(
                "worker failed with: $exception, it has run $runAttemptCount times before",
            )
            // runAttemptCount counts earlier runs of this job. A failure on the sixth run (count
            // 5) returns RetryLimitReached whatever the error was.
            return if (runAttemptCount >= 5) {
                SyncResult.RetryLimitReached
            } else {
                // IO errors are treated as temporary. Any other exception, such as one from
                // parsing a response, ends the work as invalid.
                when (exception) {
                    is HttpException -> {
                        val code = exception.code()
                        // For example, 404 gives InvalidRequest, while 408 (client timeout) and
                        // 503 give RetryableError.
                        if (code in 400..499 && code != HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                            SyncResult.InvalidRequest
                        } else {
                            SyncResult.RetryableError
                        }
                    }

                    is IOException -> SyncResult.RetryableError
                    else -> SyncResult.InvalidRequest
                }
            }
        }
    }
}
