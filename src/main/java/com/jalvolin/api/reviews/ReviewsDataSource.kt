/*
 * Serves review data by turning each service call into one ReviewsApi request. The request is
 * addressed either by a URL that serializer.resolveUrl builds from a request object, or by the raw
 * page, size, book id or URL. Most results go through LicenseErrorHandler.mapSuccess with a
 * numbered ResponseMapper, while fetchMappedReviews converts the success data itself.
 */
package com.jalvolin.api.reviews

import com.jalvolin.api.model.toReviews
import app.common.LicenseErrorHandler
import datasource.ReviewsApiService
import discovery.BookReviewsRequest
import app.discovery.DiscoveryRepository
import discovery.ReviewCategoriesRequest
import discovery.ReviewsPageRequest
import app.mappers.ResponseMapper
import reviews.network.ReviewsApi
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

internal class ReviewsDataSource(
  private val api: ReviewsApi,
  private val serializer: DiscoveryRepository,
) : ReviewsApiService {

  override suspend fun fetchReviewsByBook(bookId: Int) = LicenseErrorHandler.mapSuccess(
    api.getSwiftReviewCategories(serializer.resolveUrl(ReviewCategoriesRequest(bookId))),
    ResponseMapper(11)
  )

  /**
   * The result is matched by hand: a FetchSuccess has its data converted with toReviews and keeps
   * its isCached flag, and a FetchFailure is returned unchanged.
   */
  override suspend fun fetchMappedReviews(page: Int, pageSize: Int) =
    when (val response = api.getReviewsPage(serializer.resolveUrl(ReviewsPageRequest(page, pageSize)))) {
      is FetchSuccess -> FetchSuccess(response.data.toReviews(), response.isCached)
      is FetchFailure -> response
    }

  /**
   * Same endpoint as fetchMappedReviews, but the caller supplies the full URL, so no request
   * object is resolved.
   */
  override suspend fun fetchReviewsByUrl(url: String) = LicenseErrorHandler.mapSuccess(
    api.getReviewsPage(url),
    ResponseMapper(12)
  )

  override suspend fun fetchReviewsPage(page: Int, pageSize: Int) = LicenseErrorHandler.mapSuccess(
    api.getMyReviewBooks(page, pageSize),
    ResponseMapper(13)
  )

  override suspend fun fetchRatings(bookId: Int) = LicenseErrorHandler.mapSuccess(
    api.getMyReviewForBook(bookId),
    ResponseMapper(10)
  )

  override suspend fun fetchBookReviews(bookId: Int) = LicenseErrorHandler.mapSuccess(
    api.getUpvotes(serializer.resolveUrl(BookReviewsRequest(bookId))),
    ResponseMapper(9)
  )
}
