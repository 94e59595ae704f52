package app.book.repository

import com.jalvolin.domainmodels.contributor.ContributorResult

/**
 * Responsible for emitting the contributor result to the repository's contributor state
 */
data class ContributorResultEmitter(
    private val repository: ContributorRepository
) {
    /**
     * The result is forwarded unchanged to the repository's contributor state.
     */
    suspend operator fun invoke(contributorResult: ContributorResult) {
        repository.contributorsState.emit(contributorResult)
    }
}
