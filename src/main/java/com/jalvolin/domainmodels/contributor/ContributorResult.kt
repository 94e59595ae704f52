package com.jalvolin.domainmodels.contributor

import com.jalvolin.domainmodels.Contributor

/**
 * Describes different state of a [Contributor]:
 *      * Loading: The partial [Contributor] is currently loading, fetches data
 *      * Success: Current [Contributor] is fully loaded
 *      * Error: A [throwable] occured while loading [partialContributor] at [contributorUrl]
 *
 */
sealed class ContributorResult {
    /**
     * Every state holds a contributor, so this never fails; for Loading and Error it is only the
     * partial one.
     */
    val currentContributor: Contributor
        get() = when (this) {
            is Error -> partialContributor
            is Loading -> partialContributor
            is Success -> contributor
        }

    val isSuccess get() = this is Success
    val isLoading get() = this is Loading
    val isError get() = this is Error

    /**
     * True for every state except Error.
     */
    val isLoadingOrSuccess get() = this.isLoading || this.isSuccess

    data class Loading(val partialContributor: Contributor) : ContributorResult()

    data class Success(val contributor: Contributor) : ContributorResult()

    data class Error(val throwable: Throwable, val partialContributor: Contributor, val contributorUrl: String?) : ContributorResult()
}
