/*
 * Adapts ReviewsApi calls to the ReviewsRemoteDataSource contract, converting API response models
 * into domain models inside mapSuccess. Vote and report calls return the API's FetchResult
 * unchanged. The paged reviews and my-upvotes lookups first ask DiscoveryLinkProvider for a URL by
 * ApiRoute, then pass that URL to the API.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.ReviewsApi
import com.jalvolin.api.model.ApiReportReason
import com.jalvolin.api.model.toReview
import com.jalvolin.api.model.toReviews
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.MyReview
import com.jalvolin.domainmodels.ReviewBooks
import com.jalvolin.domainmodels.Reviews

class ApiReviewsRemoteDataSource(
    private val reviewsApi: ReviewsApi,
    private val discoveryLinkProvider: DiscoveryLinkProvider
) :
    ReviewsRemoteDataSource {
    override suspend fun upvoteReview(reviewId: String): FetchResult<Unit> {
        return reviewsApi.upvoteReview(reviewId)
    }

    override suspend fun deleteUpvoteForReview(reviewId: String): FetchResult<Unit> {
        return reviewsApi.deleteUpvoteReview(reviewId)
    }

    /**
     * Copies the count, the embedded book ids and the self/next/prev links into ReviewBooks, so
     * callers can page through results without touching API types.
     */
    override suspend fun fetchMyReviewBooks(page: Int, pageSize: Int): FetchResult<ReviewBooks> {
        return reviewsApi.fetchMyReviewBooks(page, pageSize).mapSuccess { remote ->
            ReviewBooks(
                remote.count, remote.embedded.bookIds, Links(
                    remote.links.self,
                    remote.links.next,
                    remote.links.prev
                )
            )
        }
    }

    override suspend fun fetchMyReviewForBook(bookId: Int): FetchResult<MyReview> {
        return reviewsApi.fetchMyReviewForBook(bookId).mapSuccess {
            // The API's review is nullable, so a book without my review still succeeds, with a
            // MyReview holding null.
            MyReview(it.review?.toReview())
        }
    }

    /**
     * This overload passes bookId straight to the API. The Int overload below resolves a discovery
     * URL instead.
     */
    override suspend fun fetchReviewsForBook(bookId: String): FetchResult<Reviews> {
        return reviewsApi.fetchReviewsForBook(bookId)
            .mapSuccess { it.toReviews() }
    }

    override suspend fun fetchReviewsForBook(
        bookId: Int,
        page: Int
    ): FetchResult<Reviews> {
        // The route carries both bookId and page, so paging is encoded in the resolved URL.
        val url = discoveryLinkProvider.getUrl(ApiRoute.BookReviews(bookId, page))

        return reviewsApi
            .fetchReviewsForBook(
                url
            )
            .mapSuccess { it.toReviews() }
    }

    override suspend fun fetchMyUpvotesForBook(bookId: Int): FetchResult<List<String>> {
        val route = ApiRoute.MyUpvotesForBook(bookId)
        val url = discoveryLinkProvider.getUrl(route = route)

        // Keeps only each upvote's reviewId. For example, two upvotes become a list of two id
        // strings.
        return reviewsApi.fetchMyUpvotesForBook(url)
            .mapSuccess { response -> response.embedded.upvotes.map { it.reviewId } }
    }

    override suspend fun reportReview(
        reviewId: String,
        reasonText: String
    ): FetchResult<Unit> {
        // The free-text reason is wrapped in ApiReportReason before being handed to the API.
        return reviewsApi.reportReview(reviewId, ApiReportReason(reasonText))
    }
}
