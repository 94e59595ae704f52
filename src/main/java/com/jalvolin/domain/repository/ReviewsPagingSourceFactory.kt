/*
 * Builds a new ReviewsPagingSource for one book on every invocation, each wired to the
 * repository's remote data source.
 */
package com.jalvolin.domain.repository

class ReviewsPagingSourceFactory(
    private val repository: ReviewsRepository,
    private val bookId: Int,
) : () -> ReviewsPagingSource {
    override fun invoke(): ReviewsPagingSource =
        ReviewsPagingSource(repository.reviewsRemoteDataSource, bookId)
}
