/*
 * Declares the review endpoints as a Retrofit interface: the user's own review and reviewed books,
 * upvotes, review pages, swift review categories and reporting. Every call suspends and returns a
 * FetchResult. Calls with a fixed path build the address from their path and query arguments,
 * while the @Url calls take the whole address from the caller.
 */
package reviews.network

import com.jalvolin.api.model.ApiMyReview
import com.jalvolin.api.model.ApiReviews
import com.jalvolin.api.reviews.ApiReportReason
import com.jalvolin.api.reviews.ApiReviewBooks
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import com.jalvolin.api.reviews.ApiUpvotesResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ReviewsApi {
    @GET("my/reviews/book/{bookId}")
    suspend fun getMyReviewForBook(@Path("bookId") bookId: Int): FetchResult<ApiMyReview>

    /**
     * offset and limit page through the books; the caller advances offset by limit for each next
     * page.
     */
    @GET("my/reviews/books")
    suspend fun getMyReviewBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<ApiReviewBooks>

    @POST("my/reviews/upvotes/{reviewId}")
    suspend fun addUpvote(@Path("reviewId") reviewId: String): FetchResult<Unit>

    @DELETE("my/reviews/upvotes/{reviewId}")
    suspend fun removeUpvote(@Path("reviewId") reviewId: String): FetchResult<Unit>

    /**
     * The address is passed whole at call time, so any paging or filtering must already be in the
     * string.
     */
    @GET
    suspend fun getUpvotes(@Url url: String): FetchResult<ApiUpvotesResponse>

    @GET
    suspend fun getReviewsPage(@Url url: String): FetchResult<ApiReviews>

    @GET
    suspend fun getSwiftReviewCategories(@Url url: String): FetchResult<List<ApiSwiftReviewCategory>>

    /**
     * The report reason goes as the request body, serialized by Retrofit's configured converter.
     */
    @POST("reviews/{reviewId}/reports")
    suspend fun reportReview(
        @Path("reviewId") reviewId: String,
        @Body reasonId: ApiReportReason,
    ): FetchResult<Unit>
}
