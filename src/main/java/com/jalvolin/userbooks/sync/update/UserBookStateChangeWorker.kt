package com.jalvolin.userbooks.sync.update

import ah.M_2
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.domain.FetchResult
import com.jalvolin.userbooks.datasource.remote.api.BookmarksResponse
import com.jalvolin.userbooks.datasource.remote.api.FinishBookmarkRequest
import com.jalvolin.userbooks.datasource.remote.api.MyBooksFilters
import com.jalvolin.userbooks.datasource.remote.api.MyNarrationRatingsResponse
import com.jalvolin.userbooks.datasource.remote.api.MyRatingsResponse
import com.jalvolin.userbooks.datasource.remote.api.UserBooksApi
import userbooks.sync.work.BookStatus
import com.jalvolin.userbooks.sync.work.SyncResult
import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import util.createUnsafeLazy
import util.findUpdateByType
import vh.d_2

internal class UserBookStateChangeWorker(
    appContext: Context,
    params: WorkerParameters,
    private val moshi: Moshi,
    private val userBooksApi: UserBooksApi,
) : CoroutineWorker(appContext, params) {
    /**
     * Each adapter is built only the first time its branch parses a payload.
     */
    private val bookmarkAdapter by createUnsafeLazy {
        moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
    }

    private val filtersAdapter by createUnsafeLazy {
        moshi.adapter(MyBooksFilters::class.java)
    }

    private val reviewAdapter by createUnsafeLazy {
        moshi.adapter(CreateApiReview::class.java)
    }

    override suspend fun doWork(): Result =
        withContext(M_2.b) {
            // InvalidRequest and RetryLimitReached both end as failure, so WorkManager will not
            // run this work again.
            when (performSync()) {
                SyncResult.Success -> Result.success()
                SyncResult.RetryableError -> Result.retry()
                else -> Result.failure()
            }
        }

    internal suspend fun performSync(): SyncResult {
        val typeEnum = inputData.findUpdateByType()
        // Missing keys fall back to bookId -1 and int 0, which are sent to the API unchecked.
        val bookId = inputData.getInt("bookId", -1)
        val boolean = inputData.getBoolean("boolean", false)
        val int = inputData.getInt("int", 0)
        val uuidString = inputData.getString("id").orEmpty()

        return try {
            val result: FetchResult<*>? = when(typeEnum) {
                BookStatus.BOOKMARKLIST -> {
                    if(boolean) {
                        // True clears the bookmark's finished flag instead of removing it; false
                        // removes the bookmark.
                        userBooksApi.setBookmarkFinished(bookId, FinishBookmarkRequest(false))
                    } else {
                        userBooksApi.removeBookmark(bookId = bookId)
                    }
                }
                BookStatus.LISTEN -> {
                    if (boolean) {
                        userBooksApi.addListened(bookId)
                    } else {
                        userBooksApi.removeListened(bookId)
                    }
                }
                BookStatus.READ -> {
                    if (boolean) {
                        userBooksApi.addRead(bookId)
                    } else {
                        userBooksApi.removeRead(bookId)
                    }
                }
                BookStatus.RATE -> userBooksApi.rateBook(MyRatingsResponse.ApiBookRating(bookId, int))
                BookStatus.BOOKMARK -> {
                    val stringBookMark = inputData.getString("string")
                    // Extraction failures are logged and the bookmark is treated as missing
                    val bookMark = stringBookMark?.let {
                        try {
                            bookmarkAdapter.fromJson(it)
                        } catch (exception: Exception) {
                            d_2.a.e(exception, "Failed extracting bookmark")
                            null
                        }
                    }

                    bookMark?.let {
                        userBooksApi.updateBookmark(bookId, it)
                    }
                }
                BookStatus.FINISH -> {
                    if(boolean) {
                        userBooksApi.setBookmarkFinished(bookId, FinishBookmarkRequest(true))
                    } else {
                        // FINISH only supports marking a book finished; false returns at once,
                        // with no call and no result logging.
                        return SyncResult.InvalidRequest
                    }
                }
                BookStatus.NARRATION_RATING -> {
                    userBooksApi.rateNarration(MyNarrationRatingsResponse.ApiNarrationRating(bookId, int))
                }
                BookStatus.POST_REVIEW -> {
                    val stringReview = inputData.getString("string")
                    val review = stringReview?.let {
                        try {
                            reviewAdapter.fromJson(it)
                        } catch (exception: Exception) {
                            d_2.a.e(exception, "Failed extracting review")
                            null
                        }
                    }
                    review?.let {
                        userBooksApi.postReview(review)
                    }
                }
                BookStatus.DELETE_REVIEW -> {
                    userBooksApi.deleteReview(uuidString)
                }
                BookStatus.AUTHOR_FOLLOW -> {
                    // A missing author string leaves the result null.
                    inputData.getString("string")?.let { stringKeyValue ->
                        if (boolean) {
                            userBooksApi.followAuthor(stringKeyValue)
                        } else {
                            userBooksApi.unfollowAuthor(stringKeyValue)
                        }
                    }
                }
                BookStatus.PREFERENCES -> {
                    val stringFilter = inputData.getString("string")
                    val filters: MyBooksFilters? = stringFilter?.let {
                        try {
                            filtersAdapter.fromJson(it)
                        } catch (exception: Exception) {
                            d_2.a.e(exception, "Failed extracting MyBooksFilters")
                            null
                        }
                    }
                    filters?.let {
                        userBooksApi.updateMyBooksFilters(it)
                    }
                }
                BookStatus.LIKE_BOOKSUREKA -> {
                    userBooksApi.likeBook(bookId)
                }
                BookStatus.UNLIKE_BOOKSUREKA -> {
                    userBooksApi.unlikeBook(bookId)
                }
            }
            // A null result means no request was sent, because a payload or author string was
            // missing or failed to parse. The input will not change, so this is InvalidRequest
            // rather than a retry.
            return if (result != null) {
                d_2.a.b("result: $result")
                // If this throws, the catch below classifies the exception the same way as a
                // failed call.
                result.successValueOrThrow()
                SyncResult.Success
            } else {
                SyncResult.InvalidRequest
            }
        } catch (exception: Exception) {
            d_2.a.b(
                "worker failed with: $exception, it has run $runAttemptCount times before",
            )
            // Once WorkManager has counted five earlier attempts, any failure ends as
            // RetryLimitReached whatever the exception, so a failing change runs at most six
            // times.
            return if (runAttemptCount >= 5) {
                SyncResult.RetryLimitReached
            } else {
                // An IOException is treated as transient network trouble and retried; any other
                // exception fails the work without retry.
                when (exception) {
                    is HttpException -> {
                        val code = exception.code()
                        // A 4xx other than 408 means the server rejected the change and repeating
                        // it cannot help; 408, 5xx and any other status are retried.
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
