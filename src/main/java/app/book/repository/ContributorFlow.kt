/*
 * Emits a Loading result for the contributor, then a single Success or Error from the repository's
 * remote data source, into the given collector.
 */
package app.book.repository

import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector

/**
 * Provides the [ContributorResult] from either [isbn] lookup
 * or contributor id fallback
 */
data class ContributorFlow(
    val contributor: Contributor,
    val isbn: String?,
    val repository: ContributorRepository
) {
    suspend operator fun invoke(collector: FlowCollector<ContributorResult>) {
        collector.emit(ContributorResult.Loading(contributor))

        // With a non-null isbn the ISBN lookup runs; otherwise the contributor id lookup is used.
        val result = isbn?.let {
            repository.remoteDataSource.fetchEditionsByISBN(isbn)
        } ?: repository.remoteDataSource.fetchEditionsById(contributor.id)

        collector.emit(
            when (result) {
                is FetchSuccess -> ContributorResult.Success(
                    result.data as Contributor
                )

                is FetchFailure -> {
                    // Errors keep the original contributor and the isbn passed in, which may be
                    // null.
                    ContributorResult.Error(
                        failure = result.error,
                        originContributor = contributor,
                        seedBook = isbn
                    )
                }
            }
        )
    }
}
