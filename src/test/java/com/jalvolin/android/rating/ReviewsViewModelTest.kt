/*
 * Tests the upvote state that ReviewsViewModel exposes for each review, over a real
 * ReviewsRepository. The repository is fed by a fake source of the user's own upvotes, a scheduler
 * that records jobs instead of queueing them, and a proxied auth source that only gives a token.
 * `viewModel` builds the model, loads the user's upvotes for book 7 and idles the main looper.
 * Tests then click, read the first value of `upvoteUiState` and compare the scheduled job list.
 */
package com.jalvolin.android.rating

import com.jalvolin.compose_ui.screens.ReviewUpvoteState
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domain.worker.UpvoteWorkScheduler
import com.jalvolin.domainmodels.MyReview
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.ReviewBooks
import com.jalvolin.domainmodels.Reviews
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ReviewsViewModelTest {

    /** The server says the user has upvoted r1 of this book. */
    private class MyUpvotes(private val ids: List<String>) : ReviewsRemoteDataSource {
        /**
         * Answers with whatever ids it was built with; every other call throws.
         */
        override suspend fun fetchMyUpvotesForBook(bookId: Int): FetchResult<List<String>> = FetchSuccess(ids)
        override suspend fun fetchReviewsForBook(bookId: Int, page: Int): FetchResult<Reviews> = error("unused")
        override suspend fun fetchReviewsForBook(isbn: String): FetchResult<Reviews> = error("unused")
        override suspend fun fetchMyReviewForBook(bookId: Int): FetchResult<MyReview> = error("unused")
        override suspend fun deleteUpvoteForReview(publishedReviewId: String): FetchResult<Unit> = error("unused")
        override suspend fun upvoteReview(reviewId: String): FetchResult<Unit> = error("unused")
        override suspend fun fetchMyReviewBooks(page: Int, pageSize: Int): FetchResult<ReviewBooks> = error("unused")
        override suspend fun reportReview(reviewId: String, userComment: String): FetchResult<Unit> = error("unused")
    }

    /**
     * Shared by the scheduler below, in call order, and checked at the end of each test.
     */
    private val scheduled = mutableListOf<String>()

    private val scheduler = object : UpvoteWorkScheduler {
        override fun scheduleUpvoteReview(reviewId: String) { scheduled += "upvote $reviewId" }
        override fun scheduleDeleteUpvoteForReview(reviewId: String) { scheduled += "delete $reviewId" }
    }

    private fun viewModel(authToken: String?, myUpvotes: ReviewsRemoteDataSource = MyUpvotes(listOf("r1"))): ReviewsViewModel {
        // Only `getAuthToken` answers, with the given token, where null means logged out; any
        // other method throws with its name.
        val auth = Proxy.newProxyInstance(
            AuthLocalDataSource::class.java.classLoader,
            arrayOf(AuthLocalDataSource::class.java),
        ) { _, method, _ -> if (method.name == "getAuthToken") authToken else error("unused: ${method.name}") } as AuthLocalDataSource
        // Positional arguments: the third argument and the inner second one are proxies that throw
        // if the code under test touches them.
        val repository = ReviewsRepository(myUpvotes, scheduler, unused(), AuthRepository(auth, unused()))
        return ReviewsViewModel(repository, unused()).apply {
            // Book 7 matches the book id that `review()` gives every test review.
            loadMyUpvotesIfNeeded(7)
            // Lets the load posted to the main looper finish before the test clicks.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A null count means the server sent no upvote count.
     */
    private fun review(id: String, upvotes: Int?) = Review(id, 7, "reader", "text", upvoteCount = upvotes)

    @Test
    fun anUpvoteMovesTheServerCountByOneAndTogglingBackRestoresIt() = runTest {
        val viewModel = viewModel(authToken = "token")
        val upvoted = review("r1", 5)
        val fresh = review("r2", null)
        // r1 is among the loaded upvotes, so it starts upvoted, with the server's count of 5.
        assertEquals(ReviewUpvoteState("r1", true, 5), viewModel.upvoteUiState(upvoted).first())

        // The server count already includes the user's own vote, so removing it shows 5 - 1 = 4,
        // and upvoting again restores 5.
        viewModel.handleUpvoteClicked(upvoted)
        assertEquals(ReviewUpvoteState("r1", false, 4), viewModel.upvoteUiState(upvoted).first())
        viewModel.handleUpvoteClicked(upvoted)
        assertEquals(ReviewUpvoteState("r1", true, 5), viewModel.upvoteUiState(upvoted).first())

        // r2 has no count, so it is treated as 0 and the user's upvote shows 0 + 1 = 1.
        viewModel.handleUpvoteClicked(fresh)
        assertEquals(ReviewUpvoteState("r2", true, 1), viewModel.upvoteUiState(fresh).first())
        // Each click schedules one job, in the order of the clicks.
        assertEquals(listOf("delete r1", "upvote r1", "upvote r2"), scheduled)
    }

    @Test
    fun anUpvoteTappedWhileMyUpvotesLoadStaysWhenTheyArrive() = runTest {
        // The fetch suspends on this deferred, so the upvote list is still loading when the click
        // below happens.
        val answer = CompletableDeferred<FetchResult<List<String>>>()
        // Delegates every other method to a MyUpvotes, so only the fetch differs.
        val slow = object : ReviewsRemoteDataSource by MyUpvotes(emptyList()) {
            override suspend fun fetchMyUpvotesForBook(bookId: Int) = answer.await()
        }
        val viewModel = viewModel(authToken = "token", myUpvotes = slow)
        val review = review("r2", 3)
        viewModel.handleUpvoteClicked(review)
        // Completing the deferred and idling lets the load resume and deliver r1.
        answer.complete(FetchSuccess(listOf("r1")))
        shadowOf(Looper.getMainLooper()).idle()
        // The tap on r2 survives the late list: 3 + 1 = 4, still upvoted, while r1 takes its state
        // from the list that arrived.
        assertEquals(ReviewUpvoteState("r2", true, 4), viewModel.upvoteUiState(review).first())
        assertEquals(ReviewUpvoteState("r1", true, 5), viewModel.upvoteUiState(review("r1", 5)).first())
    }

    @Test
    fun aLoggedOutUserCannotUpvote() = runTest {
        // A null token means the user is logged out.
        val viewModel = viewModel(authToken = null)
        val review = review("r2", 3)
        viewModel.handleUpvoteClicked(review)
        // The click changes nothing: r2 keeps 3 and stays un-upvoted, and no job is scheduled.
        assertEquals(ReviewUpvoteState("r2", false, 3), viewModel.upvoteUiState(review).first())
        assertEquals(emptyList<String>(), scheduled)
    }
}
