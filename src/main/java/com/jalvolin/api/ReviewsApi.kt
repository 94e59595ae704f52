/*
 * Reads and changes reviews. It covers the user's reviewed books page by page, their review of one
 * book, and a book's reviews and the user's upvotes from links the caller supplies, plus upvote,
 * remove-upvote and report actions by review id.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiMyReview
import com.jalvolin.api.model.ApiReportReason
import com.jalvolin.api.model.ApiReviewBooks
import com.jalvolin.api.model.ApiReviews
import com.jalvolin.api.model.ApiUpvotesResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ReviewsApi {

    /**
     * offset and limit go out as query parameters on every call.
     */
    @GET("my/reviews/books")
    suspend fun fetchMyReviewBooks(@Query(value = "offset") offset: Int, @Query(value = "limit") limit: Int): FetchResult<ApiReviewBooks>

    /**
     * Keyed by a numeric book id, unlike the string review ids the actions below use.
     */
    @GET("my/reviews/book/{bookId}")
    suspend fun fetchMyReviewForBook(@Path("bookId") bookId: Int): FetchResult<ApiMyReview>

    @GET
    suspend fun fetchReviewsForBook(@Url url: String): FetchResult<ApiReviews>

    @GET
    suspend fun fetchMyUpvotesForBook(@Url url: String): FetchResult<ApiUpvotesResponse>

    /**
     * Upvoting posts to this path and deleteUpvoteReview deletes the same path, so the two calls
     * mirror each other.
     */
    @POST("my/reviews/upvotes/{reviewId}")
    suspend fun upvoteReview(@Path("reviewId") reviewId: String): FetchResult<Unit>

    /**
     * The review id fills the path, while the reason goes in the JSON body as ApiReportReason.
     */
    @POST("reviews/{reviewId}/reports")
    suspend fun reportReview(@Path("reviewId") reviewId: String, @Body reasonId: ApiReportReason): FetchResult<Unit>


    @DELETE("my/reviews/upvotes/{reviewId}")
    suspend fun deleteUpvoteReview(@Path("reviewId") reviewId: String): FetchResult<Unit>
}
