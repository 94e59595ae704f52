/*
 * Models a load as in progress, failed with a throwable, or succeeded with an item.
 */
package com.jalvolin.domainmodels.state

sealed class LoadState<out T> {
    /**
     * Typed as Nothing so that this single object fits any LoadState<T> through the covariant out
     * parameter.
     */
    object Loading : LoadState<Nothing>()
    data class Error(val throwable: Throwable) : LoadState<Nothing>()
    data class Success<T>(val item: T) : LoadState<T>()
}
