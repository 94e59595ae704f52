/*
 * Covers remote review operations: paged or ISBN-based review lists, the user's own review and
 * reviewed books, upvotes, and reporting. Review ids are strings, while books are keyed by numeric
 * id except in the ISBN overload.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.MyReview
import com.jalvolin.domainmodels.ReviewBooks
import com.jalvolin.domainmodels.Reviews

interface ReviewsRemoteDataSource {
    /**
     * This is the paged fetch; ReviewsRepository calls it with page 2.
     */
    suspend fun fetchReviewsForBook(bookId: Int, page: Int): FetchResult<Reviews>
    suspend fun fetchReviewsForBook(isbn: String): FetchResult<Reviews>
    suspend fun fetchMyReviewForBook(bookId: Int): FetchResult<MyReview>
    suspend fun deleteUpvoteForReview(publishedReviewId: String): FetchResult<Unit>
    suspend fun upvoteReview(reviewId: String): FetchResult<Unit>
    suspend fun fetchMyReviewBooks(page: Int, pageSize: Int): FetchResult<ReviewBooks>
    suspend fun fetchMyUpvotesForBook(bookId: Int): FetchResult<List<String>>
    suspend fun reportReview(reviewId: String, userComment: String): FetchResult<Unit>
}
