/*
 * Provides a fake remote review source and two reflection-based helpers for the rating tests. The
 * fake answers the upvote, upvote-removal and report calls with the one result it was built with,
 * and it records each call as a string so a test can check the order of calls. Every fetch method
 * throws. The `unused()` helper builds an interface instance whose every method throws with its
 * name, for collaborators a test expects never to touch. The `idleDownloadManager()` helper hands
 * a download manager a local source that has nothing to report.
 */
package com.jalvolin.android.rating

import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.domainmodels.MyReview
import com.jalvolin.domainmodels.ReviewBooks
import com.jalvolin.domainmodels.Reviews
import androidx.lifecycle.MutableLiveData
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.downloadManagerOver
import java.lang.reflect.Proxy

/** Answers upvotes, upvote removals and reports with [result] and records each call. */
class FakeReviewsRemoteDataSource(private val result: FetchResult<Unit>) : ReviewsRemoteDataSource {
    /**
     * Entries read like "upvote r1", "delete r2" or "report r1 spoilers", in call order, and are
     * never cleared for the life of the instance.
     */
    val calls = mutableListOf<String>()

    /**
     * `also` records the call and hands back the same result, so every call on one instance gets
     * the same answer.
     */
    override suspend fun upvoteReview(reviewId: String) = result.also { calls += "upvote $reviewId" }
    override suspend fun deleteUpvoteForReview(publishedReviewId: String) = result.also { calls += "delete $publishedReviewId" }
    override suspend fun reportReview(reviewId: String, userComment: String) = result.also { calls += "report $reviewId $userComment" }

    /**
     * `error` throws IllegalStateException, so a test that reaches any fetch fails at once.
     */
    override suspend fun fetchReviewsForBook(bookId: Int, page: Int): FetchResult<Reviews> = error("unused")
    override suspend fun fetchReviewsForBook(isbn: String): FetchResult<Reviews> = error("unused")
    override suspend fun fetchMyReviewForBook(bookId: Int): FetchResult<MyReview> = error("unused")
    override suspend fun fetchMyReviewBooks(page: Int, pageSize: Int): FetchResult<ReviewBooks> = error("unused")
    override suspend fun fetchMyUpvotesForBook(bookId: Int): FetchResult<List<String>> = error("unused")
}

/** An interface instance for a collaborator that the code under test never calls. */
inline fun <reified T : Any> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        error("unused: ${method.name}")
    } as T

/** A real download manager with nothing queued or downloaded, for code that only holds one. */
fun idleDownloadManager(): DownloadManager {
    // Each method whose name starts with "live" returns a new empty MutableLiveData, so observers
    // never receive a value; any other method throws with its name.
    val noDownloads = Proxy.newProxyInstance(
        DownloadLocalDataSource::class.java.classLoader,
        arrayOf(DownloadLocalDataSource::class.java),
    ) { _, method, _ ->
        if (method.name.startsWith("live")) MutableLiveData<Any>() else error("unused: ${method.name}")
    } as DownloadLocalDataSource
    return downloadManagerOver(noDownloads)
}
