/*
 * Tests which review-section state UserReviewsViewModel shows for book 7, and that sending a
 * review stores it and shows it. The state depends on three things: login state, whether the
 * device holds a review, and the fetched review of the user's own. The fakes record which book ids
 * were fetched and which reviews were stored. A proxied repository supplies a 4-star book rating,
 * a profile store gives the "Reader" profile, and a login store answers only `isLoggedIn`.
 * `viewModel` builds the model, loads book 7 and idles the main looper, so each state is final
 * before it is read.
 */
package com.jalvolin.android.rating

import android.os.Looper
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domainmodels.MyReview
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.ReviewBooks
import com.jalvolin.domainmodels.Reviews
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.repository.UserBooksRepository
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserReviewsViewModelTest {

    /**
     * Shared by every view model that one test builds, so it counts fetches across all of them.
     */
    private val fetches = mutableListOf<Int>()
    private val stored = mutableListOf<Review>()

    /**
     * Every method but the fetch of the user's own review throws.
     */
    private fun myReview(result: FetchResult<MyReview>) = object : ReviewsRemoteDataSource {
        override suspend fun fetchMyReviewForBook(bookId: Int): FetchResult<MyReview> = result.also { fetches += bookId }
        override suspend fun fetchReviewsForBook(bookId: Int, page: Int): FetchResult<Reviews> = error("unused")
        override suspend fun fetchReviewsForBook(isbn: String): FetchResult<Reviews> = error("unused")
        override suspend fun deleteUpvoteForReview(publishedReviewId: String): FetchResult<Unit> = error("unused")
        override suspend fun upvoteReview(reviewId: String): FetchResult<Unit> = error("unused")
        override suspend fun fetchMyReviewBooks(page: Int, pageSize: Int): FetchResult<ReviewBooks> = error("unused")
        override suspend fun fetchMyUpvotesForBook(bookId: Int): FetchResult<List<String>> = error("unused")
        override suspend fun reportReview(reviewId: String, userComment: String): FetchResult<Unit> = error("unused")
    }

    /** The user has rated book 7 with 4 stars and, if [hasLocalReview], reviewed it on this device. */
    private fun userBooks(hasLocalReview: Boolean) = Proxy.newProxyInstance(
        UserBooksRepository::class.java.classLoader,
        arrayOf(UserBooksRepository::class.java),
    ) { _, method, args ->
        when (method.name) {
            "hasUserReview" -> hasLocalReview
            "bookRatingFlow" -> flowOf(Rating(7, 4))
            "narrationRatingFlow" -> flowOf(null)
            "addReview" -> stored.add(args[0] as Review).let { Unit }
            else -> error("unused: ${method.name}")
        }
    } as UserBooksRepository

    /**
     * The default failure lets tests that never fetch omit a result.
     */
    private fun viewModel(loggedIn: Boolean, hasLocalReview: Boolean, myReview: FetchResult<MyReview> = FetchFailure(IOException())): UserReviewsViewModel {
        val profile = Profile(1, "Reader", isActive = true, isPrimary = true, isCurrent = true, icon = Profile.Icon("i"))
        val profiles = Proxy.newProxyInstance(ProfileStorage::class.java.classLoader, arrayOf(ProfileStorage::class.java)) { _, method, _ ->
            if (method.name == "getCurrentProfile") profile else error("unused: ${method.name}")
        } as ProfileStorage
        // Only `isLoggedIn` answers; `liveIsLoggedIn` would throw.
        val login = Proxy.newProxyInstance(LoginStorage::class.java.classLoader, arrayOf(LoginStorage::class.java)) { _, method, _ ->
            if (method.name == "isLoggedIn") loggedIn else error("unused: ${method.name}")
        } as LoginStorage
        // The scheduler and both auth collaborators throw if used, so these flows must not touch
        // them.
        val reviews = ReviewsRepository(myReview(myReview), unused(), profiles, AuthRepository(unused(), unused()))
        return UserReviewsViewModel(profiles, login, userBooks(hasLocalReview), reviews).apply {
            loadUserReviewIfNeeded(7)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theSectionFollowsTheLocalReviewAndTheFetch() = runTest {
        // No review on this device: the form, with the user's own rating, and no network call.
        assertEquals(
            ReviewUiState.CreateReview(7, "Reader", 4, null),
            viewModel(loggedIn = true, hasLocalReview = false).reviewsUiModelFlow(7).first(),
        )
        // Without a review on the device, no fetch is made.
        assertEquals(emptyList<Int>(), fetches)
        // A logged-out user gets no form at all.
        assertEquals(
            ReviewUiState.HideCreateReview,
            viewModel(loggedIn = false, hasLocalReview = false).reviewsUiModelFlow(7).first(),
        )

        val review = Review("r1", 7, "Reader", "Loved it")
        // The device holds a review and the server returns one, so that review is shown.
        assertEquals(
            ReviewUiState.ShowReview(review),
            viewModel(true, hasLocalReview = true, FetchSuccess(MyReview(review))).reviewsUiModelFlow(7).first(),
        )
        // The server reports no review (MyReview(null)), so the form returns despite the device's
        // record.
        assertEquals(
            ReviewUiState.CreateReview(7, "Reader", 4, null),
            viewModel(true, hasLocalReview = true, FetchSuccess(MyReview(null))).reviewsUiModelFlow(7).first(),
        )
        // A failed fetch with a review on the device gives the offline state, not the form.
        assertEquals(
            ReviewUiState.OfflineUserReview,
            viewModel(true, hasLocalReview = true, FetchFailure(IOException("offline"))).reviewsUiModelFlow(7).first(),
        )
        // One fetch per view model built with a review on the device: three.
        assertEquals(listOf(7, 7, 7), fetches)
    }

    @Test
    fun aSentReviewIsStoredWithTheFormsRatingsAndShown() = runTest {
        val viewModel = viewModel(loggedIn = true, hasLocalReview = false)
        // Book id and ratings come from the form state (book 7, 4 stars, no narration rating), and
        // the text comes from the second argument.
        viewModel.createReview(ReviewUiState.CreateReview(7, "Reader", 4, null), "Loved it")

        val sent = stored.single()
        assertEquals(listOf(7, 4, null), listOf(sent.bookId, sent.bookRating, sent.narrationRating))
        assertEquals(listOf("Reader", "Loved it"), listOf(sent.reviewerName, sent.reviewText))
        // Once sent, the section shows the stored review itself.
        assertEquals(ReviewUiState.ShowReview(sent), viewModel.reviewsUiModelFlow(7).first())
    }
}
